/*
 * Checks that MsgParser.xml2bean binds XML, given as a string or as bytes, onto an annotated bean,
 * that it reads bytes in the encoding named in the prologue, that it leaves external entities
 * unexpanded, and that it throws JAXBException on bad input.
 */
package com.lordavex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;

public class MsgParserTest {

	/**
	 * JAXB binds public fields by default, and each repeated tag element is added to the list in
	 * document order.
	 */
	@XmlRootElement(name = "msg")
	public static class Msg {
		public String name;
		public List<String> tag;
	}

	@Test
	public void mapsText() throws Exception {
		Msg m = MsgParser.xml2bean("<msg><name>a</name><tag>x</tag><tag>y</tag></msg>", Msg.class);
		assertEquals("a", m.name);
		assertEquals(List.of("x", "y"), m.tag);
	}

	@Test
	public void mapsBytesInDeclaredEncoding() throws Exception {
		// Bytes are GBK-encoded, so the text survives only if the parser honours the declared
		// encoding.
		String xml = "<?xml version=\"1.0\" encoding=\"GBK\"?><msg><name>中文</name></msg>";
		assertEquals("中文", MsgParser.xml2bean(xml.getBytes("GBK"), Msg.class).name);
	}

	@Test
	public void neverResolvesExternalEntity() throws Exception {
		File secret = File.createTempFile("secret", ".txt");
		secret.deleteOnExit();
		Files.writeString(secret.toPath(), "SECRET");
		// The entity points at a temp file with known content, which must not appear in name.
		String xml = "<!DOCTYPE msg [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><msg><name>&e;</name></msg>";
		assertFalse(MsgParser.xml2bean(xml, Msg.class).name.contains("SECRET"));
	}

	@Test
	public void badInputThrowsJAXBException() {
		// Both empty input and an unsupported XML version must surface as JAXBException
		// specifically.
		for (String xml : new String[] { "", "<?xml version=\"2.5\"?><msg/>" }) {
			assertThrows(JAXBException.class, () -> MsgParser.xml2bean(xml, Msg.class));
		}
	}
}
