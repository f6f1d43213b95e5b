// Stand-in for the platform's Unmarshaller: reads an object from a DOM element.
package com.g1.cdq.util.xml;

import org.w3c.dom.Element;

public interface Unmarshaller<T> {
    T unmarshall(Element element) throws Exception;
}
