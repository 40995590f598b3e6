package br.com.elnoza.branch.aq.alertmanager.utils;

import br.com.elnoza.branch.aq.alertmanager.AlertManager;
import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicAlertBean;
import br.com.elnoza.branch.aq.alertmanager.ws.service.WSService;
import br.com.elnoza.branch.aq.alertmanager.ws.utils.WSUtils;
import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.aq.exceptions.AlertException;
import br.com.elnoza.core.aq.service.IServerConfigurationAlertManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shared helpers for alert validation, configuration lookup and cache/server list merging.
 */
public final class AlertManagerUtils {
    
    /**
     * Validacao geral
     * 
     * @param alert IAlert
     * @throws AlertException
     */
    public static void validationAlert(IAlert alert) throws AlertException {
       
        // Checa se o ID foi informado
        if ((alert.getAlertId() == null) || (alert.getAlertId().equals(""))) {
            AlertException ex = new AlertException("ALERT_004");
            throw ex;
        }
        
        // Checa se o horario inicial foi informado
        if (alert.getAlertStartTaskTime() == null) {
            AlertException alertException = new AlertException(
                    "ALERT_003");
            throw alertException;
        }
   
        // Checa se o horario final foi informado
        if (alert.getAlertEndTaskTime() == null) {
            AlertException alertException = new AlertException(
                    "ALERT_003");
            throw alertException;
        }
    
        // Checa se horario final e maior que o inicial
        if (!validateAlertTime(alert.getAlertStartTaskTime(), alert.getAlertEndTaskTime())) {
            AlertException ex = new AlertException("ALERT_010");
            throw ex;
        }
        
        // Checa o status
        if (alert.getAlertStatus() == null || alert.getAlertStatus().equals("")) {
            AlertException alertException = new AlertException(
                    "ALERT_007");
            throw alertException;
        }    
        
        
        // Checa a titulo a mensagem do alerta
        if (alert.getAlertTitle() == null || alert.getAlertTitle().equals("")) {
            AlertException ex = new AlertException("ALERT_005");
            throw ex;
        }
        
        // Checa se o usuário foi informado
        if ((alert.getAlertUserId() == null) || (alert.getAlertUserId().equals(""))) {
            AlertException ex = new AlertException("ALERT_002");
            throw ex;
        }
        
        // Validacao de Participantes

        if(!alert.getAlertParticipants().isEmpty()) {
            final List<IParticipantAlert> participants = alert.getAlertParticipants();
            for (int i=0;i<participants.size();i++) {
                IParticipantAlert participant = participants.get(i);
                String idParticipant = participant.getParticipantId();
                
                // Checa se o usuario participante foi informado
                if (idParticipant == null || idParticipant.equals("")) {
                    // Removing at i shifts the next participant into i, so the loop skips it.
                    participants.remove(i);
                    AlertException ex =  new AlertException("ALERT_013");
                    String errorMessager = ex.getMessage();
                    ServiceProvider.getInstance().getLogManager().write("AlertManager",
                            1, errorMessager, ex);
                    continue;
                }
                
                // Checa se usuário owner é o mesmo que o participante
                if (alert.getAlertUserId().trim().equalsIgnoreCase(idParticipant.trim())) {
                    // The owner cannot also be a participant; the duplicate entry is dropped with
                    // a warning-level log.
                    participants.remove(i);
                    AlertException ex =  new AlertException("ALERT_014");
                    String errorMessager = ex.getMessage();
                    ServiceProvider.getInstance().getLogManager().write("AlertManager",
                            2, errorMessager, ex);
                }
            }
        }
    }
    
    /**
     * Recupera o valor configurado em ARCH para a chave informada.
     * 
     * 
     * @param indice = valor da propriedade a ser recuperado da ARCH
     * @param serviceProvider =  serviço
     * @return retorna o valor configurado na ARCH, ou o proprio indice se nao for possivel obte-lo
     */
    public String getArchText(String indice,IServiceProvider serviceProvider) {
        String arch = "";

        if (serviceProvider == null || serviceProvider.
                getServerConfigurationAlertManager() == null) {
            // Without a configuration service the key itself is returned, so callers get a usable
            // string.
            return indice;
        }

        try {
            //Obtem o gerenciador de configuracao.
            serviceProvider.getServerConfigurationAlertManager();
            //Obtém o gerenciador das propriedaes configuradas no ARCH
            IServerConfigurationAlertManager serverConf = serviceProvider.
                    getServerConfigurationAlertManager();       
            //Recuepara a propriedades conforme parametro
            arch = serverConf.getValue(indice);
            return arch;
        }catch (Throwable e) {
            // Any lookup failure also falls back to the key.
            return indice;
        }
 
        
    }
    
    public String getValueKeyProp(String key){
        String arch;
        
   	    //Obtém o serviço provider
        IServiceProvider srvProv = ServiceProvider.getInstance();
    	    	
        arch = getArchText( key, srvProv);
    	    
    	return arch;	    
	}
    
    /**
     * Monta o endpoint do Web Service substituindo ${agenci_server} pelo codigo da agencia
     * (sem o zero inicial).
     */
        public String getWsEndPoint(String key){
        // Substring end index, so at most four characters are kept after the leading zero.
        Integer endBranchCode = 5;
        
   	    //Obtém o serviço provider
        IServiceProvider srvProv = ServiceProvider.getInstance();
        String wsUrl = "";
    	    	
        wsUrl = getArchText(key, srvProv);
        String branchCode = ServiceProvider.getInstance().getEnvironmentManager().getBranchCode();
        // Strips one leading zero, e.g. "01234" becomes "1234". Throws if the branch code is
        // shorter than five characters.
        if(branchCode.substring(0,1).equals("0")){
           branchCode = branchCode.substring(1,endBranchCode);
        }
        String r = wsUrl.replace("${agenci_server}", branchCode);
        
    	return r;	    
	}
    
    /**
     * Valida a data final de execucao da tarefa
     * @param startTime = Data-hora inicial
     * @param endAlertTime
     * @return true or false
     */
    public static boolean validateAlertTime(Date startTime,Date endAlertTime) {
        Calendar dtStartTime = Calendar.getInstance();
        Calendar dtEndTime = Calendar.getInstance();
        
        dtStartTime.setTime(startTime);
        dtEndTime.setTime(endAlertTime);

        // Only the Date values decide; the Calendars above do not affect the result.
        if (endAlertTime.after(startTime)) {

            return true;
        } else {

            return false;
        }
    }
    
    /**
     * Combina os alertas do cache local com os do servidor.
     * @param cache
     * @param server
     * @return lista combinada sem duplicados
     */
    public List<IAlert> mergedList(List<IAlert> cache, List<IAlert> server) {
        // Starts from the cache, then drops shared alerts while connected so the server versions
        // take their place.
        List<IAlert> resultList = new ArrayList<IAlert>();
        resultList.addAll(cache);
        
        for (int i=0;cache.size() > i;i++) {
            IAlert tempCacheBean = cache.get(i);
            // Offline, shared cached alerts are kept because no server copy can replace them.
            if (!tempCacheBean.getAlertParticipants().isEmpty() && (WSUtils.isServerConnect())) {
                resultList.remove(tempCacheBean);
            }
        }
        final List<IAlert> serverAux = new ArrayList<IAlert>();
        serverAux.addAll(server);
        for (int j=0;serverAux.size() > j;j++) {
            // Reads from the original server list; the copy serves only the loop bound.
            IAlert tempServerBean = (IAlert) server.get(j);
            if (!tempServerBean.getAlertParticipants().isEmpty()) {
                resultList.add(tempServerBean);
            }
        }
        // Local notify times are copied first, then duplicate IDs are removed.
        final List<IAlert> list = removeDuplicates(updateLocalReminder(cache,resultList));
        return list;
    }
    
    /**
     * Copia o horario de notificacao do cache local para os alertas correspondentes.
     * @param cachedList
     * @param alertList
     * @return
     */
    private List<IAlert> updateLocalReminder(List<IAlert> cachedList, List<IAlert> alertList) {
        List<IAlert> result = new ArrayList<IAlert>();
        final List<IAlert> aux = new ArrayList<IAlert>();
        aux.addAll(cachedList);
        // Sem cache local nao ha horario a copiar; mantem os alertas recebidos
        if (aux.isEmpty()) {
            result.addAll(alertList);
        }
    
        // Each alert is added once per cached entry, producing duplicates that removeDuplicates
        // later removes.
        for  (int i=0;aux.size() > i;i++) {
            IAlert tempCacheBean = (IAlert) aux.get(i);
                
            for  (int j=0;alertList.size() > j;j++) {
                IAlert tempServerBean = (IAlert) alertList.get(j);
                
                if (tempCacheBean.getAlertId().trim().equalsIgnoreCase(tempServerBean.getAlertId().trim())) {
                    // Local notify time wins, so reminders set on this machine survive the server
                    // refresh.
                    tempServerBean.setAlertTimeNotify(tempCacheBean.getAlertTimeNotify());
                    result.add(tempServerBean);
                } else {
                    result.add(tempServerBean);    
                }
            }
     
           
    }
        return result;
    }

    
    /**
     * Remove alertas com o mesmo ID.
     * @param list
     * @return
     */
    public List<IAlert> removeDuplicates(List<IAlert> list) {  
        // Keeps the first occurrence of each ID (trimmed, case-insensitive) and modifies the list
        // in place.
        for (int i=0;list.size() > i;i++) {
            final IAlert obj1 = (BasicAlertBean) list.get(i);
            for (int j=0;list.size() > j;j++) {
                final IAlert obj2 = (BasicAlertBean) list.get(j);
                
                if (obj1.getAlertId().trim().equalsIgnoreCase(obj2.getAlertId().trim())) {
                    if (i != j) {
                        list.remove(j);
                        // Steps back so the element shifted into j is also checked.
                        j--;
                    }
                }
            }
        }
        return list;  
    }
    

    /**
     * Verifica se o alerta ja existe na lista.
     * @param alert
     * @param alerts
     * @return
     * @throws AlertException
     */
    public static boolean getAlertExistList(IAlert alert, List<IAlert> alerts) throws AlertException {
        List<IAlert> list = new ArrayList<IAlert>();
        list.addAll(alerts);
        for (int i =0;list.size() > i;i++) {
            IAlert a = list.get(i);
            // Match ignores case and surrounding spaces.
            if (a.getAlertId().trim().equalsIgnoreCase(alert.getAlertId().trim())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Procura o alerta no servidor 
     * @param alertId
     * @return
     */
    public IAlert getServerAlert(String alertId) {
        // Searches only the current manager user's alerts; returns null if the ID is not found,
        // or if the fetch fails.
        List<IAlert> list = getAlertsByUserId(AlertManager.getInstance().getAlertManagerUserId());
        if (list == null) {
            return null;
        }
        for (int i =0;list.size() > i;i++) {
            IAlert bean = list.get(i);
            // Exact, case-sensitive match, unlike the comparisons in the merge helpers.
            if (alertId.equals(bean.getAlertId())) {
                    return bean;
            }
        }
        return null;
    }
    
    /** 
     * 
     * @param userId
    * @return lista de alertas do usuario, ou null em caso de erro
     */
    public List<IAlert> getAlertsByUserId(String userId) {
        try{
          return getService().
                  getAlertsByUserId(userId);
        }catch (Throwable e) {
            ServiceProvider.getInstance().getLogManager().write(this.getClass(),
                    1, "SRV_001", e);
            return null;
        }
    }
    
    private WSService getService() {
        return new WSService();
    }

}
