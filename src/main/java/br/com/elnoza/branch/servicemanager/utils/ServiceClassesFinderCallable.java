package br.com.elnoza.branch.servicemanager.utils;

import br.com.elnoza.core.aq.service.IEnvironmentManager;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Classe que ira realizar o processamento de busca das classes de serviços do Barramento, seja através do XML de
 * serviços ou da varredura do ClassPath.
 * 
 */
public final class ServiceClassesFinderCallable implements Callable<Set<String>> {

    /**
     * The logger is fetched once per instance from the ServiceProvider singleton when the callable
     * is created.
     */
    private final ILogManager log = ServiceProvider.getInstance().getLogManager();

    /**
     * Método responsável por realizar a busca dos serviços do barramento. Quando a busca for finalizada este método
     * retornará o resultado da busca.
     * 
     * @return <code>Set</code> de <code>String</code> com o nome das classes dos serviços que foram localizados
     */
    public Set<String> call() throws Exception {
        log("Iniciando a busca de classes de Servi\u00e7os do Barramento.");
        // The time in the final log covers only the search itself.
        final long start = System.currentTimeMillis();
        final Set<String> servicesClasses = findServicesClasses();
        final String msg = "Busca de classes de Servi\u00e7os do Barramento finalizada. Tempo total = %s millis.";
        log(String.format(msg, System.currentTimeMillis() - start));
        return servicesClasses;
    }

    private Set<String> findServicesClasses() {
        Set<String> servicesClasses = null;
        String codAmbiente = ServiceProvider.getInstance().getEnvironmentManager().getDataCodAmbiente();
        // The XML is used only when development mode is on and the environment code equals one of
        // the first two default environments. Every other case scans the classpath. codAmbiente
        // must not be null here.
        if (ServiceProvider.getInstance().getConfigurationManager().isServicesDevelopmentMode() 
                && (codAmbiente.equals(IEnvironmentManager.DEFAULT_ENVIRONMENTS[0]) || codAmbiente.equals(IEnvironmentManager.DEFAULT_ENVIRONMENTS[1]))) {
            servicesClasses = loadByXML();
        } else {
            servicesClasses = loadByClasspathScan();
        }
        return servicesClasses;
    }

    private Set<String> loadByClasspathScan() {
        // Realiza a leitura dos serviços pela leitura do ClassPath
        log("Localizando servi\u00e7os atrav\u00e9s de varredura do ClassPath.");
        try {
            final Set<String> allServicesClasses = ServicesLoader.getAllServicesClasses();
            return allServicesClasses;
        } catch (Throwable e) {
            final String errorMsg = "Erro ao ler os servi\u00e7os do classpath";
            log.write(this, 0, errorMsg, e);
        }
        return Collections.emptySet();
    }

    private Set<String> loadByXML() {
        // Realiza a leitura dos serviços pelo arquivo XML.
        log("Localizando servi\u00e7os atrav\u00e9s do XML de servi\u00e7os.");
        try {
            final Set<String> servicesFromXML = ServicesLoader.loadServicesFromXML();
            return servicesFromXML;
        } catch (Exception e) {
            final String errorMsg = "Erro abrindo BradescoCommonServices.xml - Arquivo de mapeamento n\u00e3o encontrado";
            log.write(this, 0, errorMsg, e);
        }
        return Collections.emptySet();
    }

    private void log(String msg) {
        // Progress messages use level 4, while errors in this class use level 0.
        log.write(this, 4, msg);
    }

}
