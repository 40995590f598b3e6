package br.com.elnoza.branch.aq.alertmanager.syncronization;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;

import java.util.List;

/**
 * Contract for merging the locally cached alerts with the server copy through the Web Service.
 */
public interface IServerSyncManager {
    /**
     * Sincronia dos alertas dos usuários envolvidos no alertas, dados em cache local, com os dados do servidor através de um Web Service.<br>
     * 
     * @param alertList lista de alertas em cache local
     * @param userId Matricula do usuário (owner) que se deseja obter os alertas
     * 
     * @return List<IAlert> Lista de alertas combinada entre cache local e servidor.
     * 
     * @throws Exception
     */
    public List<IAlert> syncAlertsServer(List<IAlert> alertList, String userId) throws Exception;
    /**
     * Busca os alertas do usuário no servidor.
     * 
     * @param userId Matricula do usuário (owner) que se deseja buscar os alertas
     * @return Lista de alertas global para esse usuário.
     */
    public List<IAlert> getAlertsByUserId(String userId);
    
    /**
     * Busca todos os alertas no servidor.
     * 
     * @return Lista de alertas global para esse gerenciador Independente de owner.
     */
    public List<IAlert> getAllAlerts();
}
