/*
 * Reads the FW line settings from configuration and packs them into an FWProbePart. buildPart
 * scans the driver configuration for an element whose alias is FWDriver, and only then calls
 * loadFWInfo to fill the address and protocol fields, which are then copied into a new part.
 * getPart returns null until buildPart has finished once.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.IProbeBuilder;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.util.List;

import org.jdom.Element;

public class FWProbeBuilder implements IProbeBuilder {	
	
	
	private String ipCICS;
	private String urlService;	
	private int portCICS;
	private String protocol;	
	private FWProbePart part;
	
	/**
	 * Set once the part has been built. Guarded by this builder's own monitor.
	 */
	private Boolean initiated = false;
	
	@Override
	public void buildPart() {
		
		synchronized(this) {
			// Later calls return at once, so each builder builds its part only once.
			if(initiated) {
				return;
			}
		
		String driverConfFile = ServiceProvider.getInstance().getConfigurationManager().getDriverConfigurationPath();
		
		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile( new File(driverConfFile));
		
		List drivers = root.getChildren();
		
		for ( int i = 0; i < drivers.size(); i++ ) {
			
			Element driver = (Element)drivers.get( i );
			
			String alias = driver.getAttribute("alias").getValue();
			
			// If no driver has this alias, the part is still built, with null strings and port 0.
			if (alias.equals("FWDriver")){	
				 loadFWInfo("BradescoFWDriverConfiguration.xml");
				break;
			}
			
		}		
		
		this.part = new FWProbePart();
		this.part.setIpCICS(ipCICS);
		this.part.setPortCICS(portCICS);
		this.part.setUrlService(urlService);
		this.part.setProtocol(protocol);
		this.part.setResource("FRWKIAD9");
		
			// Set only after loading, so a failed load is retried on the next call.
			initiated = true;
		}
	}

	@Override
	public Object getPart() {
		return part;
	}
	

	private void loadFWInfo(String configFilePath){
		
	    Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(  configFilePath);
		
		String connector = root.getChild("Settings").getChild("Connectors").getChild("Security").getValue();		
		String ambiente = ServiceProvider.getInstance().getEnvironmentManager().getDataCodAmbiente();
		
		// The connector name also names the element holding the per-environment settings, picked
		// by the current environment code.
		Element env = root.getChild(connector).getChild("Environments").getChild(ambiente);
		
		ipCICS = env.getChild("IpCICS").getValue();
		portCICS = Integer.parseInt( env.getChild("PortCICS").getValue() );
		urlService = env.getChild("UrlService").getValue();
		
		//Tratar o protocolo.(http ou https)
		if ( connector.equalsIgnoreCase("http") || connector.equalsIgnoreCase("SOCKETS")) {
			protocol = "http";
		} else if(connector.equalsIgnoreCase("https")){
		    protocol = "https";
		}else{
		    // Any connector other than http, https or SOCKETS ends here; the address fields above
		    // are already set, but buildPart does not mark itself initiated.
		    throw new IllegalArgumentException("Protocolo ilegal "+connector+" no arquivo: "+configFilePath);
		}
		
	}

}
