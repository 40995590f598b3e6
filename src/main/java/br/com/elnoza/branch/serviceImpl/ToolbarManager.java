package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.IToolbar;
import br.com.elnoza.core.aq.service.IToolbarManager;
import br.com.elnoza.core.menuengine.ActionView;
import br.com.elnoza.core.menuengine.IMenuEngine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementa um serviço responsável pelo retorno de uma instância singleton
 * de uma barra de ferramentas.
 */
public class ToolbarManager implements IToolbarManager {

    /** Um singleton */
    private static ToolbarManager manager = new ToolbarManager();

    /** Nome Barra de Ferramentas com seus componentes. */
    private Map<String, IToolbar> toolbarMapping = new HashMap<String, IToolbar>();

    /**
     * Construtor default.
     */
    private ToolbarManager() {
        super();
    }

    /**
     * (Ver também JavaDoc da interface)
     * 
     * @throws BradescoBranchException
     *             se houver problema com a manipulação do componente.
     * @see br.com.elnoza.core.aq.service.IToolbarManager#getToolbar(java.lang.String)
     */
    public IToolbar getToolbar(String toolbarName) {
    	
        IToolbar toolbarWidget = null;
        // The lookup and the insert are done under the same lock, so each toolbar name gets
        // exactly one widget.
        synchronized (this) {
            // verifica se o objeto toolbar já tinha sido solicitado
            if (!toolbarMapping.containsKey(toolbarName)) {
                // caso contrário, obtem o cache da barra de ferramentas
                // do mecanismo de menus.
                IMenuEngine toolbarAccess =
                	ServiceProvider.getInstance().getSystemStartup().getMenuEngine();

                // o metodo getToolbarCache e acessado por reflexao
                @SuppressWarnings("unchecked")
				Map<String, ActionView> htToolBarViewCache;
                try
                {
	                Method toolbarCache = toolbarAccess.getClass().getMethod("getToolbarCache");
					// The cache getter is found by reflection on the runtime class, because it is
					// not on IMenuEngine. Any failure becomes BradescoBranchException.
					htToolBarViewCache = (Map<String, ActionView>)toolbarCache.invoke(toolbarAccess);
                }
                catch(Exception e)
                {
                	throw new BradescoBranchException("msg", e);
                }
				// An unknown name gives a null ActionView, and the widget built from it is still
				// cached under that name.
				ActionView actionView = htToolBarViewCache.get(toolbarName);

                toolbarWidget = new ToolbarWidget(actionView);

                // acumula o objeto bean para utilização futura.
                toolbarMapping.put(toolbarName, toolbarWidget);
            } else {
                toolbarWidget = toolbarMapping.get(toolbarName);
            }
        }
        return toolbarWidget;
    }

    /**
     * Obtem uma instância singleton desse objeto.
     * 
     * @return instancia do serviço
     */
    static IToolbarManager getInstance() {
        return manager;
    }
}
