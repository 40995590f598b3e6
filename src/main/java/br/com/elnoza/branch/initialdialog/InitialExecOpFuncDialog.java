package br.com.elnoza.branch.initialdialog;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

import org.jdom.Element;

/**
 * Classe para execucao da funcionalidade exec op dialog
 * 
 * 
 */
public class InitialExecOpFuncDialog extends JFrame {
    
    /**
     * Fixed version so the serialized form of this frame stays stable.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Id da operacao a ser executada ao concluir o login do usuario.
     */
    private String onLoginFinishedOperationId;
    
    /**
     * O objeto service provider da app.
     */
    private IServiceProvider srvProvider = ServiceProvider.getInstance();
    
    /**
     * O data service node.
     */
    private IDataServiceNode dataServiceNode;
        
    /**
     *  Executa uma operacao na camada horizontal.
     * 
     * @param evt
     *            O PropertyChange ao qual essa classe eh listener.
     */
    public final void initialExecOpFunc (final PropertyChangeEvent evt) {
        // A null or empty id means there is no post-login operation, so nothing is run.
        if (getOnLoginFinishedId() != null
                && !"".equals(getOnLoginFinishedId())) {
            try {
                // The last argument passes true to executeOperation. Any failure is only logged,
                // so the login flow is never interrupted.
                this.srvProvider
                        .getArquitecturalActions()
                        .executeOperation(this.getDataServiceNode(),
                                getOnLoginFinishedId(), true);
            } catch (Exception e) {
                // The entry is logged under ActionsEngine.class, not this class.
                this.srvProvider.getLogManager().write(ActionsEngine.class,
                        1,
                        "Não foi possível executar a operação após o login.", e);
            }
        }
    }
    
    /**
     * 
     * @return O id da operacao a ser executada.
     */
    public String loadExecOpFunc () {
        // The file is read only while no id has been loaded yet; once an id is set, later calls
        // return it without touching the file.
        if (getOnLoginFinishedId() == null || "".equals(getOnLoginFinishedId())) {
            try {
            // The file name comes from the ServiceProvider singleton, while the file itself is
            // loaded through the srvProvider field.
            String fileName = ServiceProvider.getInstance().getConfigurationManager().getExecOperationManagerConfFile();
            if (fileName != null) {
                Element root = srvProvider.getConfigurationManager()
                        .loadDOMFile(fileName);
                if (root != null) {
                    // A root without an "id" attribute throws here; the catch below logs it and
                    // the id stays unset.
                    this.onLoginFinishedOperationId = root.getAttribute("id")
                            .getValue();
                }
            }
            } catch (Exception e) {
                this.trace("Erro ao carregar a operação inicial.",
                        1);
            }
        }
        // May be null when there is no configured file or loading failed.
        return this.onLoginFinishedOperationId;
    }
    
    /**
     * @return the dataServiceNode
     */
    public IDataServiceNode getDataServiceNode () {
        return this.dataServiceNode;
    }
    
    /**
     * Metodo para escrita no log.
     * 
     * @param aText
     *            texto a ser escrito.
     * @param traceLevel
     *            nivel de depuracao.
     */
    private void trace (final String aText, final int traceLevel) {
        // Entries are written under InitialDialog.class at the given level.
        this.srvProvider.getLogManager().write(InitialDialog.class, traceLevel,
                aText);
    }
    
    /**
     * Obtem a operacao de execucao pos-login. A operacao eh obtida a partir do
     * elemento de configuracao idFinalOperationOnLogon de appsettings.
     * 
     * @return a operacao pos login ou null, se nao houver.
     */
    public String getOnLoginFinishedId () {
        return this.onLoginFinishedOperationId;
    }
    
}
