/*
 * Constants for the fast notice service: the configuration file name, the element names read from
 * it, and the six children of the window element. FastNoticeManager reads them unqualified by
 * implementing this interface.
 */
package br.com.elnoza.branch.serviceImpl.fastNotice;

/**
 * Classe de propriedades do servico FastNotice
 */
public interface IFastNoticeProperties {

	public static final String PROPERTIES_OPACITY = "opacity";
	public static final String PROPERTIES_DURATION_TIME = "durationTime";
	public static final String PROPERTIES_HEIGHT = "height";
	public static final String PROPERTIES_WIDTH = "width";
	public static final String PROPERTIES_POSITION_Y = "positionY";
	public static final String PROPERTIES_POSITION_X = "positionX";
	public static final String PROPRIETIES_WINDOW_FAST_NOTICE = "windowFastNotice";
	public static final String PROPERTIES_SIMULATION = "simulation";

	// Nome do arquivo de configuração do Serviço
	public final static String FAST_NOTICE_CONFIGURATION_FILE = "BradescoFastNoticeConfiguration.xml";
}
