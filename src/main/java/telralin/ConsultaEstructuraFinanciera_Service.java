/*
 * Builds the JAX-WS client for the ConsultaEstructuraFinanciera SOAP service. The built-in WSDL
 * URL is parsed once when the class loads. A parse failure is kept rather than thrown, and it is
 * raised only when a constructor without an explicit URL needs that default location. Callers
 * construct the service, optionally with their own WSDL URL, service name or features, and then
 * call getConsultaEstructuraFinancieraPort to obtain a typed proxy for the endpoint that the WSDL
 * describes.
 */
package telralin;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ConsultaEstructuraFinanciera", targetNamespace = "http://telralin/", wsdlLocation = "http://10.79.6.232/WSEstructuraFinanciera/ConsultaEstructuraFinanciera?WSDL")
public class ConsultaEstructuraFinanciera_Service
    extends Service
{

    private final static URL CONSULTAESTRUCTURAFINANCIERA_WSDL_LOCATION;
    private final static WebServiceException CONSULTAESTRUCTURAFINANCIERA_EXCEPTION;
    private final static QName CONSULTAESTRUCTURAFINANCIERA_QNAME = new QName("http://telralin/", "ConsultaEstructuraFinanciera");

    static {
        // Catching MalformedURLException here keeps class initialisation from failing; exactly one
        // of the two constants assigned below ends up non-null.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://10.79.6.232/WSEstructuraFinanciera/ConsultaEstructuraFinanciera?WSDL");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        CONSULTAESTRUCTURAFINANCIERA_WSDL_LOCATION = url;
        CONSULTAESTRUCTURAFINANCIERA_EXCEPTION = e;
    }

    public ConsultaEstructuraFinanciera_Service() {
        // Uses the class-load URL; if that URL failed to parse, __getWsdlLocation throws the
        // stored WebServiceException before the superclass is built.
        super(__getWsdlLocation(), CONSULTAESTRUCTURAFINANCIERA_QNAME);
    }

    public ConsultaEstructuraFinanciera_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), CONSULTAESTRUCTURAFINANCIERA_QNAME, features);
    }

    /**
     * Constructors that take a URL never touch the built-in location, so they still work when that
     * URL could not be parsed.
     */
    public ConsultaEstructuraFinanciera_Service(URL wsdlLocation) {
        super(wsdlLocation, CONSULTAESTRUCTURAFINANCIERA_QNAME);
    }

    public ConsultaEstructuraFinanciera_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CONSULTAESTRUCTURAFINANCIERA_QNAME, features);
    }

    public ConsultaEstructuraFinanciera_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ConsultaEstructuraFinanciera_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ConsultaEstructuraFinanciera
     */
    @WebEndpoint(name = "ConsultaEstructuraFinancieraPort")
    public ConsultaEstructuraFinanciera getConsultaEstructuraFinancieraPort() {
        // The QName picks the port within the WSDL service, and getPort returns a dynamic proxy
        // implementing the ConsultaEstructuraFinanciera interface.
        return super.getPort(new QName("http://telralin/", "ConsultaEstructuraFinancieraPort"), ConsultaEstructuraFinanciera.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ConsultaEstructuraFinanciera
     */
    @WebEndpoint(name = "ConsultaEstructuraFinancieraPort")
    public ConsultaEstructuraFinanciera getConsultaEstructuraFinancieraPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://telralin/", "ConsultaEstructuraFinancieraPort"), ConsultaEstructuraFinanciera.class, features);
    }

    private static URL __getWsdlLocation() {
        if (CONSULTAESTRUCTURAFINANCIERA_EXCEPTION!= null) {
            throw CONSULTAESTRUCTURAFINANCIERA_EXCEPTION;
        }
        return CONSULTAESTRUCTURAFINANCIERA_WSDL_LOCATION;
    }

}
