package br.com.elnoza.branch.sessionmanager;

import br.com.elnoza.core.aq.notifications.BradescoCreateUserSessionNotification;
import br.com.elnoza.core.aq.notifications.BradescoDeleteUserSessionNotification;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.ISessionManager;
import br.com.elnoza.core.aq.service.IUserSession;
import br.com.elnoza.core.security.RolesBuilder;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Map;

/**
 * Este objeto ï¿½ criado na subida da aplicaï¿½ï¿½o e ser tornar o gerenciador de
 * sessï¿½o com o sistema, ou seja, a partir dele serï¿½ possï¿½vel acessar a sessï¿½o
 * de usuï¿½rio atual e os roles carregados.
 * <p>
 * Notificaï¿½ï¿½es sï¿½o geradas na criaï¿½ï¿½o de uma nova
 * sessï¿½o de usuï¿½rio atravï¿½s de <code>createUserSession()</code> e na
 * exclusão através de <code>deleteUserSession()</code>.
 */
public class SessionManager implements ISessionManager
{

    // O suporte aos PropertyChangeListeners pode ser delegado p/ alguï¿½m,
    // delegando esses metodos abaixo.
    private PropertyChangeSupport userListeners = new PropertyChangeSupport(this);    
    private IServiceProvider srvProvider;
    private IUserSession currentUserSession = null;
    private Map<String, ArrayList<String>> roles = null;


    public SessionManager(IServiceProvider argSrvProvider)
    {
        srvProvider = argSrvProvider;
        
        // Roles load once, at construction. If loading fails the error is only logged, and
        // getRoles() keeps returning null.
        loadRoles();
    }
    private void loadRoles()
    {
        try
        {
            RolesBuilder roleBuilder = new RolesBuilder(srvProvider);
            roles = roleBuilder.loadRoles();
        }
        catch (Exception e)
        {
            // Log level is 0.
            srvProvider.getLogManager().write(this.getClass(),
                0,
                "Arquivo de roles não encontrado",
                e);                    
        }
    }
    
    public Map<String, ArrayList<String>> getRoles()
    {
        return roles;
    }
    public void addUserPropertyChangeListener(PropertyChangeListener l)
    {
        this.userListeners.addPropertyChangeListener(l);
    }
    
    public void removeUserPropertyChangeListener(PropertyChangeListener l)
    {
        this.userListeners.removePropertyChangeListener(l);
    }

    
    /**
     * Cria e retorna a sessão de usuário sem identificação.
     * <p>
     * Primeiro deleta a sessão atual através do método
     * <code>deleteUserSession()</code>.
     * 
     * @return A nova sessï¿½o de usuï¿½rio criada.
     */
    public IUserSession createUserSession()
    {
    	// An empty id is passed as is. Unlike client sessions, user sessions accept an empty or
    	// null id.
    	return createUserSession("");
    }
    
    /**
     * Cria e retorna a sessão de usuário, notificando a criação
     * através do gerenciador de observadores.
     * Primeiro deleta a sessão atual através do método
     * <code>deleteUserSession()</code>.
     * 
     * @param sessionId O número da sessão.
     * @return A nova sessï¿½o de usuï¿½rio criada.
     */
    public IUserSession createUserSession(String sessionId)
    {
        // At most one user session exists: the previous one is unchained first, and a delete
        // notification always comes before the create notification.
        deleteUserSession();
        
        currentUserSession = new UserSession(srvProvider);
        currentUserSession.setSessionId(sessionId);
        
        BradescoCreateUserSessionNotification notif = new BradescoCreateUserSessionNotification(currentUserSession);
        srvProvider.getObserverManager().throwNotification(notif);
        
        return currentUserSession;
    }
   
    /**
     * Exclui a sessão de usuário atual, se houver, e notifica a exclusão.
     */
    public void deleteUserSession()
    {
        if (currentUserSession != null)
        {
            currentUserSession.delete();
            currentUserSession = null;
        }
        
        // Sent even when there was no current session, so observers may receive a delete
        // notification with nothing to remove.
        BradescoDeleteUserSessionNotification notif = new BradescoDeleteUserSessionNotification();
        srvProvider.getObserverManager().throwNotification(notif);
    }

    /**
     * Retorna a sessão do usuário atual criada por este
     * <code>SessionManager</code>, ou null se não houver.
     */
    public IUserSession getUserSession()
    {
        return currentUserSession;
    }
}
