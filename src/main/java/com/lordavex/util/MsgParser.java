/*
 * Turns XML, given as text or bytes, into an instance of the requested JAXB-bound class. Both
 * xml2bean overloads build a new JAXBContext for that class, wrap the input in a StreamSource and
 * unmarshal it through the XMLStreamReader that safeReader returns, which has external entity
 * support turned off.
 */
package com.lordavex.util;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

public class MsgParser {

	/**
	 * @Description: 将XML文件映射为指定格式的JAVAbean
	 * @throws JAXBException
	 */
	public static <T> T xml2bean(String xmlsource, Class<T> bean) throws JAXBException {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(bean);
			Unmarshaller um = jaxbContext.createUnmarshaller();
			StreamSource streamSource = new StreamSource(new StringReader(xmlsource));
			return (T) um.unmarshal(safeReader(streamSource));
		} catch (JAXBException e) {
			throw e;
		}
	}
	
	/**
	 * @Description: 将byte[]字节流格式数据映射为指定格式JAVAbean
	 * @throws JAXBException
	 */
	public static <T> T xml2bean(byte [] xmlBytes, Class<T> bean) throws JAXBException {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(bean);
			Unmarshaller um = jaxbContext.createUnmarshaller();
			// The raw bytes go to the parser, so it works out the character encoding itself, for
			// example from the XML declaration.
			StreamSource streamSource = new StreamSource(new ByteArrayInputStream(xmlBytes));
			return (T) um.unmarshal(safeReader(streamSource));
		} catch (JAXBException e) {
			throw e;
		}
	}

	/**
	 * @Description: 创建禁止解析外部实体的XML读取器
	 */
	private static XMLStreamReader safeReader(StreamSource source) throws JAXBException {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		// This must be set before createXMLStreamReader, because the factory applies its
		// properties to readers it creates afterwards.
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		try {
			return factory.createXMLStreamReader(source);
		} catch (XMLStreamException e) {
			// Wrapping the StAX error lets callers handle a single JAXBException type for both
			// setup and unmarshalling failures.
			throw new JAXBException(e);
		}
	}
}
