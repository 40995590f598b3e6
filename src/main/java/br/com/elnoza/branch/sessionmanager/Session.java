package br.com.elnoza.branch.sessionmanager;

import br.com.elnoza.core.aq.service.ISession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Classe responsï¿½vel por gerenciar a sessï¿½o da aplicaï¿½ï¿½o.
 */
public abstract class Session implements ISession
{
    private String sessionId = null;
    
    // Objetos reservados para que seja possï¿½vel aos processos sob gerenciamento 
    // trocar informaï¿½ï¿½es entre eles.
    private Map attributes = new HashMap();

    
    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String newSessionId)
    {
        sessionId = newSessionId;
    }

    /**
     * The base session has no property store: reads always return null and the property setters
     * and removers below do nothing. Subclasses keep real properties.
     */
    public Object getProperty(String propertyName)
    {
            return null;
    }
    /**
     * Mï¿½todo para colocar no contexto da sessï¿½o um atributo, esses atributos 
     * nï¿½o sï¿½o persistidos em banco de dado, somente em memï¿½ria, eles  
     * servem para compartilhar informaï¿½ï¿½es entre os diversos mï¿½dulos carregados.
     * <p>
     * O valor fica armazenado apenas no map de atributos desta sessão.
     * @param key Chave de identificaï¿½ï¿½o do atributo de sessï¿½o.
     * @param value Valor referente a chave de identificaï¿½ï¿½o do atributo.
     */
    public void setAttribute(Object key, Object value) {
        // A raw HashMap, so any key type is accepted, a null key included. Attributes live only in
        // memory for as long as this session.
        this.attributes.put(key, value);
    }

    /**
     * Mï¿½todo para recuperar um determinado atributo de sessï¿½o.
     * @param key Chave do atributo de sessï¿½o que se deseja recuperar.
     * @return Retorna o valor referente ï¿½ chave pesquisada.
     */
    public Object getAttribute(Object key) {
        return this.attributes.get(key);
    }
    
	public void setProperty(String propertyName, Object oldValue, Object newValue)
	{
	}

	public void removeProperty(String propertyName)
	{
	}

	public void removeAllProperties()
	{
	}

	/**
	 * Returns null, not an empty list, so callers of the base implementation must check for null.
	 */
	public List getPropertyNames()
	{
		return null;
	}

	/**
	 * @see br.com.elnoza.core.aq.service.ISession#getAttributesKey()
	 */
	public Set<Object> getAttributesKey() {
		// This is the live key view: removing from it removes attributes, and it is not safe to
		// iterate while another thread modifies the map.
		return attributes.keySet();
	}

}
