package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serializacao.ISerializationEngine;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.branch.serviceImpl.serializacao.SerializationEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.aq.service.serializacao.InfoSerializacao;
import br.com.elnoza.core.aq.service.serializacao.PermissoesSerializacao;
import br.com.elnoza.core.aq.service.serializacao.excecoes.AtualizacaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.DelecaoSerializacaoException;
import br.com.elnoza.core.aq.service.serializacao.excecoes.LeituraSerializacaoException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Stores contingency messages as serialized files under messageDirectory/<yyyyMMdd>/<status>.
 * Every public operation is synchronized on the instance, so calls on the same storage run one at
 * a time.
 */
public class FWMessageStorage implements IMessageStorage {

    private ISerializationEngine engine;

    /**
     * Ordena os arquivos prop e ser pelo valor numerico do nome
     */
    class OrderFiles implements Comparator<File> {

        /**
         * Compara os nomes numericos dos arquivos
         */
        @Override
        public int compare(File comp1, File comp2) {

            // Both names start at 0, so a file ending in neither .prop nor .ser sorts as 0. A
            // .prop or .ser name that is not a number makes Long.valueOf throw
            // NumberFormatException, which aborts the sort.
            Long nome1 = Long.valueOf(0);
            Long nome2 = Long.valueOf(0);

            nome1 = getFileName(comp1, nome1);
            nome2 = getFileName(comp2, nome2);

            if (nome1.equals(nome2)) {
                return 0;
            }

            // Compares numerically, so "10.ser" comes after "9.ser", unlike a string sort.
            if (nome1 > nome2) {
                return 1;
            } else {
                return -1;
            }

        }

        /**
         * Recupera o nome do .prop e .ser para ordenação
         * @param arq
         *      Arquivo prop/ser
         * @param nome
         *      Nome do arquivo
         * @return nome
         *      Nome do arquivo
         *      
         */
        private Long getFileName(File arq, Long nome) {
            // Strips the 5-character ".prop" suffix, so "123.prop" gives 123.
            if (arq.getName().endsWith(".prop")) {
                nome = Long.valueOf(arq.getName().substring(0, arq.getName().length() - 5));
            }

            // Strips the 4-character ".ser" suffix, so "123.ser" gives 123.
            if (arq.getName().endsWith(".ser")) {
                nome = Long.valueOf(arq.getName().substring(0, arq.getName().length() - 4));
            }
            return nome;
        }

    }

    private String messageDirectory = "";

    public FWMessageStorage(IMechanismInfo info) {

        String rootPath = ServiceProvider.getInstance().getConfigurationManager().getContingencyFolder();

        // The storage root is the contingency folder plus the mechanism's dir. Later lookups find
        // files by string replacement on this path.
        this.messageDirectory = rootPath + File.separator + info.getMessageStorageInfo().getDir();

        File messageDirectoryFile = new File(messageDirectory);

        // A failed mkdirs is ignored here, and the engine is still built on that directory.
        if (!messageDirectoryFile.exists()) {
            messageDirectoryFile.mkdirs();
        }

        engine = new SerializationEngine(messageDirectoryFile);
        engine.setDebug(false);
    }

    @Override
    public synchronized void putMessage(ContingencyMessageTO contTO) throws BradescoMessageStorageException {

        try {
            // The write goes under today's date subfolder and the message's current status, so the
            // storage location depends on both.
            InfoSerializacao info = buildInfo( contTO.getStatus().toString() );
            engine.serializarObjeto(contTO.getId(), contTO, info);

        } catch (Exception e) {
            // Wraps any failure, including a null status or id, in the storage exception.
            throw new BradescoMessageStorageException(e);
        }

    }

    @Override
    public synchronized void putMessages(List<ContingencyMessageTO> messages) throws BradescoMessageStorageException {

        // Not atomic. If one message fails, the earlier messages in the list stay written.
        for (ContingencyMessageTO msg : messages) {
            putMessage(msg);
        }

    }

    @Override
    public synchronized void updateMessages(List<ContingencyMessageTO> messages, MessageStatus oldStatus) throws BradescoMessageStorageException {

        // Only messages found in today's oldStatus folder get updated. Messages that are missing
        // are skipped silently.
        Map<String, InfoSerializacao> infos = findInfo(oldStatus, messages);

        for ( Entry<String, InfoSerializacao> entry : infos.entrySet() ) {
            try {
                String id = entry.getKey();
                ContingencyMessageTO msg = this.findMessageById(messages, id);
                if (msg == null) {
                    continue;
                }
                InfoSerializacao info = entry.getValue();

                // The info carries the old dir plus a novoDir (date/new status), set in
                // proceedSearch, so this update moves the file to the new status folder.
                engine.atualizarObjeto(id, msg, info);
            } catch (AtualizacaoSerializacaoException e) {
                throw new BradescoMessageStorageException(e);
            }
        }

    }

    private ContingencyMessageTO findMessageById(List<ContingencyMessageTO> messages, String id) {
        for (ContingencyMessageTO msg : messages) {
            if (msg.getId().equals(id)) {
                return msg;
            }
        }
        // Returns null when no message matches. updateMessages skips ids that have no match in
        // this list.
        return null;
    }

    @Override
    public synchronized void excludeMessages(List<ContingencyMessageTO> contTO) throws BradescoMessageStorageException {
        try {
            for (ContingencyMessageTO msg : contTO) {
                // Deletes from today's date folder under the message's current status. A file
                // stored under another date or status is not targeted.
                InfoSerializacao info = buildInfo( msg.getStatus().toString() );
                engine.deletarObjeto(msg.getId(), info);
            }

        } catch (DelecaoSerializacaoException e) {
            throw new BradescoMessageStorageException(e);
        }
    }

    @Override
    public synchronized List<ContingencyMessageTO> getMessages(MessageStatus status) throws BradescoMessageStorageException {

        List<ContingencyMessageTO> result = new ArrayList<ContingencyMessageTO>();
        
        // Reads only today's folder, so messages saved on earlier days are not returned.
        Map<String, InfoSerializacao> infos = findInfo(status, null);

        for ( Entry<String, InfoSerializacao> info : infos.entrySet() ) {
            ContingencyMessageTO current;
            try {
                // Iterates over a HashMap, so the result order is not the file order sorted in
                // findInfo.
                current = (ContingencyMessageTO) engine.lerObjeto(info.getKey(), info.getValue());
            } catch (LeituraSerializacaoException e) {
                throw new BradescoMessageStorageException(e);
            }
            result.add(current);
        }

        return result;
    }

    @Override
    public synchronized boolean hasMessages(MessageStatus status, long timestamp) throws BradescoMessageStorageException {

        Map<String, InfoSerializacao> infos = findInfo(status, null);

        for ( Entry<String, InfoSerializacao> info : infos.entrySet() ) {
            ContingencyMessageTO current;
            try {
                current = (ContingencyMessageTO) engine.lerObjeto(info.getKey(), info.getValue());
                // Returns true at the first message with time >= timestamp. Every older message is
                // read and deserialized before that.
                if (current.getTime() < timestamp) {
                    continue;
                } else {
                    return true;
                }
            } catch (LeituraSerializacaoException e) {
                throw new BradescoMessageStorageException(e);
            }
        }

        return false;
    }

    /**
     * Recupera o InfoSerializacao e nome do arquivo de acordo com o status 
     * e constroi um map com o nome do arquivo como chave e o valor sendo o InfoSerializacao
     * 
     * @param status
     *      Enum que indica o estado da mensagem.
     * @param messages
     *      se possuir uma lista seta o novo diretorio das mensagens encontradas no InfoSerializacao
     * @return map - Map<String, InfoSerializacao> contendo a chave sendo o nome do arquivo
     *      e o valor sendo o InfoSerializacao.
     *          
     */
    private Map<String, InfoSerializacao> findInfo(MessageStatus status, List<ContingencyMessageTO> messages) {

        // Returns an empty map when today's folder or the status folder is absent.
        Map<String, InfoSerializacao> infos = new HashMap<String, InfoSerializacao>();
        
        // Pega o caminho de acordo com o status do arquivo prop/ser
        File dir = new File(this.getMessagesPath());

        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return infos;
        }

        File actualDir = new File(dir, status.toString());

        // Calls listFiles twice. The array used below comes from the second call.
        if (!actualDir.isDirectory() || actualDir.listFiles() == null) {
            return infos;
        }

        // Pega o prop/ser e lista
        File[] files = actualDir.listFiles();
        
        //ordena o array files
        Arrays.sort(files, new OrderFiles());

        // Percorre a lista verificando se é .ser ou não
        for ( File file : files ) {
            String fileName = file.getName();

            if (!fileName.endsWith(".ser")) {
                continue;
            }

            // The dir is derived from the file's parent path relative to messageDirectory.
            InfoSerializacao info = buildInfo( status.toString(), file.getParentFile() );

            // Monta o id a partir do nome do arquivo
            String id = fileName.substring(0, file.getName().lastIndexOf(".") );
            
            infos.put(id, info);
            // After each file is added, all found entries are rescanned. The loop stops once every
            // message in the list has been found, so the cost grows with the square of the number
            // of files.
            if(messages != null){
                boolean res = proceedSearch(infos, messages); 
                if(!res){
                    break;
                }
            }
        }

        return infos;
    }

    /**
     * Responsavel por captar o diretório e setar no map infos, para validar se ainda existem objetos a serem procurados
     * @param found
     *      O HashMap de informações do objeto
     * @param messages
     *      Mensagens que serão realocadas para seus respectivos diretórios
     * @return
     *      true se deve ser feita nova procura por outros arquivos, false se conseguiu achar todos os arquivos esperados
     * 
     */
    private boolean proceedSearch(Map<String, InfoSerializacao> found,
            List<ContingencyMessageTO> messages) {
        
        // Counts matches over the whole map, not distinct messages. A duplicate id in messages
        // counts more than once and can end the search early.
        int count = 0;
        for ( Entry<String, InfoSerializacao> entry : found.entrySet() ) {
            
            for ( ContingencyMessageTO msg : messages ) {
                if( msg.getId().equals(entry.getKey()) ){
                    
                    String format = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getMessageStorageInfo().getSubDirFormat();
                    // The new dir uses the current date, so an update moves the file into today's
                    // folder.
                    String dateDir = new SimpleDateFormat(format).format(new Date());
                    
                    entry.getValue().setNovoDir( dateDir + File.separator + msg.getStatus() );
                    count++;
                }
                
            }
        }
        if( count == messages.size() ){
            return false;
        }else{
            return true;
        }
    }

    private InfoSerializacao buildInfo( String statusDir ) {
        return this.buildInfo(statusDir, null);
    }
    
    /**
     * With no root, the dir is date/status for the current day. With a root, the dir is the root's
     * path relative to messageDirectory, found by string replace and keeping a leading separator.
     */
    private InfoSerializacao buildInfo( String statusDir, final File root ) {
        InfoSerializacao info = new InfoSerializacao();

        if(root == null){
        
            String format = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getMessageStorageInfo().getSubDirFormat();
            String dateDir = new SimpleDateFormat(format).format(new Date());
            info.setDir( dateDir + File.separator + statusDir );
        }else{
            String filePath = root.getAbsolutePath();
            String dir = filePath.replace(new File(messageDirectory).getAbsolutePath(), "");
            
            info.setDir(dir);
        }

        // Grants read, write and delete, owned by this class, under a fixed key name. Files
        // written by this class therefore need the same owner and key to be read back.
        Set<PermissoesSerializacao> permissoes = new HashSet<PermissoesSerializacao>();
        permissoes.add(PermissoesSerializacao.LER);
        permissoes.add(PermissoesSerializacao.ESCREVER);
        permissoes.add(PermissoesSerializacao.DELETAR);

        info.setPermissoes(permissoes);
        info.setProprietario(this.getClass());
        info.setChaveCriptografia("contKeyCache");
        
        return info;
    }
    
    @Override
    public synchronized int getNumberOfMessages(MessageStatus status) throws BradescoMessageStorageException {

        // Counts only today's .ser files for the status. The .prop files are not counted.
        File dir = new File(this.getMessagesPath());

        int count = 0;

        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return count;
        }

        File actualDir = new File(dir, status.toString());

        if (!actualDir.isDirectory() || actualDir.listFiles() == null) {
            return count;
        }

        File[] files = actualDir.listFiles();

        for ( File file : files ) {
            // Conta as mensagens apenas se o arquivo for .ser
            if (file.getName().endsWith(".ser")) {
                count++;
            }
        }

        return count;
    }

    @Override
    public String getMessageDirectory() {
        return this.messageDirectory;
    }

    private String getMessagesPath() {

        // Padrão da pasta gravar YYYYMMDD
        Date date = new Date();
        // The day folder has the form yyyyMMdd, e.g. "20240131", in the default time zone.
        // Operations that run across midnight switch to the new folder.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        String path = this.messageDirectory + File.separator + format.format(date);

        return path;
    }

}
