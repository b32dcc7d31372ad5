// Stand-in for WeChat's order service, which is not rebuilt: no network. It reads the order XML it
// is given and answers in the service's XML form that the order is not paid.
package net.sourceforge.simcpux;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class b {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The order's elements echoed in the answer, when the order has them. */
    private static final String[] ECHOED = {"appid", "mch_id", "out_trade_no"};

    /**
     * Answers the order entity (an &lt;xml&gt; of appid, mch_id, nonce_str, body, out_trade_no,
     * total_fee, sign, ...) sent to url: return_code FAIL, a return_msg made from the order (or
     * the reason it could not be read) and the order's ids echoed. The url is not called.
     */
    public static byte[] a(String url, String entity) {
        Map<String, String> order = new LinkedHashMap<String, String>();
        String message;
        try {
            order = read(entity);
            message = "NOTPAY";
            for (String name : new String[] {"out_trade_no", "total_fee"}) {
                if (order.containsKey(name)) {
                    message += " " + name + "=" + order.get(name);
                }
            }
        } catch (Exception e) {
            message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        }
        StringBuilder answer = new StringBuilder("<xml>");
        answer.append(element("return_code", "FAIL"));
        answer.append(element("return_msg", message));
        for (String name : ECHOED) {
            if (order.containsKey(name)) {
                answer.append(element(name, order.get(name)));
            }
        }
        answer.append("</xml>");
        return answer.toString().getBytes(UTF_8);
    }

    /** The root's child elements, name to text. */
    private static Map<String, String> read(String entity) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // Parsers without this feature (Android's) resolve no external entity anyway.
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setErrorHandler(new DefaultHandler()); // report by exception only, print nothing
        Element root = builder
                .parse(new ByteArrayInputStream((entity == null ? "" : entity).getBytes(UTF_8)))
                .getDocumentElement();
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                fields.put(node.getNodeName(), node.getTextContent());
            }
        }
        return fields;
    }

    private static String element(String name, String text) {
        return "<" + name + "><![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]></" + name + ">";
    }
}
