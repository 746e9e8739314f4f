/*
 * Round-trips a string through Base64Encoder and parses a dotted day-month-year date, then
 * reprints it with a second DateFormatEnum constant. It then builds a keyed CryptoException to
 * print its message, and parses a small XML holding two ds:Signature elements. The Id attributes
 * print in the order XmlUtils.sortSignElements returns.
 */
import com.telvatra.encoders.Base64Encoder;
import com.telvatra.time.DateFormatEnum;
import com.telvatra.utils.XmlUtils;
import com.telvatra.utils.exception.CryptoException;
import com.telvatra.utils.exception.CryptoExceptionKeyHolder;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Calls a few jobs of the library on its own input and prints what they return.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The decode of the encoded bytes must give back the original text, so the printed line
        // shows both forms side by side.
        byte[] encoded = Base64Encoder.encode("telvatra".getBytes("UTF-8"));
        System.out.println("Base64: " + new String(encoded, "US-ASCII") + " -> "
                + new String(Base64Encoder.decode(encoded), "UTF-8"));

        Date date = DateFormatEnum.DD_MM_YYYY_DOTS.parse("05.03.2021");
        System.out.println("Date: " + DateFormatEnum.YYYY_MM_DD_DASHES_HH_MM_SS_COLONS.format(date));

        // The second argument fills the URL error message pattern, giving "URL error: no protocol"
        // as CryptoExceptionTest shows for other text.
        CryptoException error = new CryptoException(CryptoExceptionKeyHolder.MESSAGE_ID_URL_ERROR, "no protocol");
        System.out.println("CryptoException: " + error.getMessage());

        String xml = "<doc xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">"
                + "<ds:Signature Id=\"sig1\"/><ds:Signature Id=\"sig2\"/></doc>";
        Document document = XmlUtils.readXml(xml.getBytes("UTF-8"), true);
        // The element from createDSctx is the namespace context selectNodeList needs to resolve
        // the ds prefix used in the document.
        Element nsContext = XmlUtils.createDSctx(document);
        // With the Ids seen in XmlUtilsTest, sorting puts sig2 ahead of sig1, so sig2 prints
        // first.
        for (Element signature : XmlUtils.sortSignElements(XmlUtils.selectNodeList(document, nsContext))) {
            System.out.println("ds:Signature Id=" + signature.getAttribute("Id"));
        }
    }
}
