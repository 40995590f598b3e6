/*
 * Keeps, per transaction id, a list of dependency ids and an open flag in an XML file named
 * dep.xml inside the mechanism's dependency directory, mirrored in a HashMap cache that lasts only
 * as long as the instance. Writers such as insertDependency and excludeDependency update the cache
 * first, then parse the whole file, change it through JDOM and rewrite it in full. Readers first
 * require that the file exists, then answer from the cache when it holds the id and otherwise
 * parse the file. Parse and write errors are logged rather than thrown, so callers see false,
 * empty or partial results. getAllTransaction works apart from dep.xml: it lists .ser file names
 * found under a FWK directory beside the dependency root.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.IDependencyManager;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.beans.BeanDependency;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.ManagerDependency;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * FWDependencyManager
 * 
 * @see IDependencyManager
 */
public class FWDependencyManager implements IDependencyManager {

    /** caminho do arquivo dep.xml */
    private String path;

    /** dependencias mantidas em memoria, por transacao */
    private Map<String, BeanDependency> treeFamily;

    /**
     * Result set of getAllTransaction, kept on the instance. Nothing in this class clears it, so
     * each call adds to the names found by earlier calls and returns this same object, in TreeSet
     * sort order.
     */
    private TreeSet<String> listarArquivos = new TreeSet<String>();

    /**
     * Read once, when the class is loaded. DIR below drops the last 10 characters of this value
     * and appends FWK: a value such as "base/Dependency", whose last segment is 10 characters
     * long, gives "base/FWK". A value shorter than 10 characters makes substring throw during
     * class initialisation.
     */
    private static final String CAMINHO = ServiceProvider.getInstance().getConfigurationManager().getDependencyPath();
    
    /** diretorio FWK, irmao do diretorio de dependencias */
    private static final String DIR = CAMINHO.substring(0, (CAMINHO.length() - 10)) + "FWK";

    /**
     * Instancia um novo objeto FWDependencyManager.
     * 
     * @param mm mm
     */
    public FWDependencyManager(IMechanismInfo mm) {
        // The configured dependency root plus the mechanism's own sub-directory, so each mechanism
        // gets its own dep.xml. The trailing separator lets the file name be appended below to
        // form a full file path.
        path = ServiceProvider.getInstance().getConfigurationManager().getDependencyPath() + File.separator
        + mm.getDependencyInfo().getDir() + File.separator;

        File dir = new File(path);
        if (!dir.exists()) {
            ServiceProvider.getInstance().getLogManager().write(this, 3,
                    "Criando diretorio de dependencia - " + path);
            // mkdirs also creates missing parent directories. Its boolean result is ignored, so a
            // failure shows up later as a missing file or as a logged write error.
            dir.mkdirs();
        }

        // From here on path names the file itself, which the other methods reopen by name on each
        // call.
        path += "dep.xml";
        // The cache starts empty for each new instance even when dep.xml already holds data, so
        // the first read of each id goes to the file.
        treeFamily = new HashMap<String, BeanDependency>();
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#closeDependency(java.lang.String)
     */
    public void closeDependency(String id) {
        // Delegates with open=false. The transaction must already be in dep.xml, because
        // openOrCloseManager never adds one.
        openOrCloseManager(id, false);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#openDependency(java.lang.String)
     */
    public void openDependency(String id) {
        // Delegates with open=true, under the same rule that the transaction must already be in
        // the file.
        openOrCloseManager(id, true);
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#isDependencyOpen(java.lang.String)
     */
    public boolean isDependencyOpen(String id) {
        // Stays false on each path that does not return early: missing file, failed parse, no
        // matching transaction, or an element that lacks the attributes read below.
        boolean isOpen = false;
        File f = new File(path);

        // The file check comes before the cache lookup, so after clearDeps deletes the file this
        // returns false even for ids still held in treeFamily.
        if (f.isFile()) {
            if (isBlankFather(id)) {
                ServiceProvider.getInstance().getLogManager().write(this, 2,
                        ManagerDependency.BLANKFATHER.getValue());
                return false;
            }

            BeanDependency mapDependency = treeFamily.get(id);

            if (mapDependency != null) {
                // A cached bean counts as open only when its flag equals ManagerDependency.TRUE.
                // The file branch below instead treats any value other than FALSE as open, so the
                // two paths can disagree on an unexpected value.
                return (mapDependency.getOpen().equals(ManagerDependency.TRUE.getValue())) ? true : false;
            }

            Document doc = null;
            SAXBuilder builder = new SAXBuilder();
            try {
                // If parsing fails, doc stays null. getRootElement in the next try then throws,
                // the catch logs EXECUTEMAPERROR and the method returns false.
                doc = builder.build(path);
            } catch (Exception e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.OPENFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
            }

            try {
                Element Contingency = doc.getRootElement();
                List<Element> Transaction = Contingency.getChildren();

                // Only the first transaction whose id matches decides the answer, and nothing read
                // here is put into the cache. An element without the id attribute yields null, and
                // the equals call throws, ending the search with false.
                for (Element element : Transaction) {
                    if (element.getAttributeValue(ManagerDependency.ID.getValue()).equals(id)) {
                        if (element.getAttributeValue(ManagerDependency.OPEN.getValue()).equals(
                                ManagerDependency.FALSE.getValue())) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.EXECUTEMAPERROR.getValue() + StringUtils.getStackTraceAsString(e));
            }
        } else {
            // Logged at level 3, as is directory creation in the constructor. Parse and write
            // errors use level 1, and blank ids use level 2.
            ServiceProvider.getInstance().getLogManager().write(this, 3,
                    "Não existe dependência" + id);
        }

        return isOpen;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#excludeDependency(java.lang.String, java.lang.String)
     */
    public void excludeDependency(String id, String dep) {

        File f = new File(path);

        if (f.isFile()) {
            if (isBlankFather(id)) {
                ServiceProvider.getInstance().getLogManager().write(this, 2,
                        ManagerDependency.BLANKFATHER.getValue());
            } else {
                // The cache is changed before the file. When id has no cached bean, the in-memory
                // step logs an error and the file is still edited.
                excludeDependencyInMemory(id, dep);

                Document doc = null;
                SAXBuilder builder = new SAXBuilder();

                try {
                    // A failed parse leaves doc null, so the next try fails at getRootElement and
                    // nothing is written.
                    doc = builder.build(path);
                } catch (Exception e) {
                    ServiceProvider.getInstance().getLogManager().write(this, 1,
                            ManagerDependency.OPENFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                }

                try {
                    Element Contingency = doc.getRootElement();
                    List<Element> Transaction = Contingency.getChildren();

                    // Each transaction with the matching id is scanned, and dependency children
                    // whose id attribute equals dep are removed through the iterator. This edits
                    // the live JDOM child list and so the document itself. A child without an id
                    // attribute makes getAttribute return null, and the chain throws, which skips
                    // the write below.
                    for (Element element : Transaction) {
                        if (element.getAttributeValue(ManagerDependency.ID.getValue()).equals(id)) {
                            List<Element> dependencys = element.getChildren();
                            Iterator<Element> ite = dependencys.iterator();
                            while (ite.hasNext()) {
                                Element dependencyElement = ite.next();
                                if (dependencyElement.getAttribute(ManagerDependency.ID.getValue()).getValue().equals(dep)) {
                                    ite.remove();
                                }
                            }
                        }
                    }

                    // The whole document is rewritten even when nothing matched. FileWriter
                    // truncates the existing file before the output is written.
                    XMLOutputter xout = new XMLOutputter();
                    try {
                        FileWriter arquivo = new FileWriter(new File(path));
                        xout.output(doc, arquivo);
                        arquivo.close();
                    } catch (IOException e) {
                        ServiceProvider.getInstance().getLogManager().write(this, 1,
                                ManagerDependency.SAVEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                    }
                } catch (Exception e) {
                    ServiceProvider.getInstance().getLogManager().write(this, 1,
                            ManagerDependency.EXECUTEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                }
            }
        } else {
            ServiceProvider.getInstance().getLogManager().write(this, 3,
                    "Não existe dependência para ser excluída " + id);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#clearDeps()
     */
    public void clearDeps() {
        // Only the file is removed, and treeFamily keeps its entries. Readers check for the file
        // before the cache, so they report nothing until an insert recreates the file. After that,
        // the old cached entries are answered again.
        File f = new File(path);
        if (f.isFile()) {
            f.delete();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#getDependency(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    public List<String> getDependency(String id) {

        File f = new File(path);
        if (f.isFile()) {
            // A blank id returns null here, while the other failure paths return an empty list, so
            // callers must handle both.
            if (isBlankFather(id)) {
                ServiceProvider.getInstance().getLogManager().write(this, 2,
                        ManagerDependency.BLANKFATHER.getValue());
                return null;
            }

            BeanDependency mapDependency = treeFamily.get(id);
            // A cache hit returns whatever list the bean gives, without copying it here.
            if (mapDependency != null) {
                List<String> depend = mapDependency.getDependency();
                return depend;
            }

            Document doc = null;
            SAXBuilder builder = new SAXBuilder();

            try {
                doc = builder.build(path);
            } catch (Exception e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.OPENFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
            }

            try {
                Element Contingency = doc.getRootElement();
                List<Element> Transaction = Contingency.getChildren();

                // The first matching transaction supplies the result: the text of each child, in
                // document order. r counts up from 0 with each add, so add(r, ...) appends;
                // children with texts A then B give [A, B]. The result is not stored in
                // treeFamily.
                for (Element element : Transaction) {
                    if (element.getAttributeValue(ManagerDependency.ID.getValue()).equals(id)) {
                        List<String> dependecyTemp = new ArrayList<String>();
                        List<Element> dependencys = element.getChildren();
                        Iterator<Element> ite = dependencys.iterator();
                        int r = 0;
                        while (ite.hasNext()) {
                            Element dependencyElement = ite.next();
                            dependecyTemp.add(r, dependencyElement.getValue().toString());
                            r++;
                        }
                        return dependecyTemp;
                    }
                }
            } catch (Exception e) {
                // This call passes the exception object rather than a stack-trace string. Either
                // way the method falls through to an empty list.
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.EXECUTEFILEERROR.getValue(), e);
            }
        } else {
            ServiceProvider.getInstance().getLogManager().write(this, 3,
                    "Transação " + id + " não tem dependencias.");
        }

        // Reached when no transaction matches, when the file is missing, or when parsing or
        // reading failed.
        return new ArrayList<String>();
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#insertDependency(java.lang.String, java.lang.String)
     */
    public void insertDependency(String id, String idDependency) {
        // The blank check runs first, so a blank id changes neither the cache nor the file. A null
        // id makes isBlankFather throw NullPointerException, outside any try.
        if (isBlankFather(id)) {
            ServiceProvider.getInstance().getLogManager().write(this, 2,
                    ManagerDependency.BLANKFATHER.getValue());
        } else {
            // The cache is updated before the file is read. If the file step then fails, the cache
            // holds the dependency while the file does not.
            insertDependencyInMemory(id, idDependency);

            Document doc = null;
            boolean hasFather = false;
            File file = new File(path);
            SAXBuilder builder = null;

            try {
                if (file.isFile()) {
                    doc = null;
                    builder = new SAXBuilder();

                    try {
                        // On a parse failure doc stays null, and getRootElement below throws into
                        // the outer catch, leaving the file unchanged.
                        doc = builder.build(path);
                    } catch (Exception e) {
                        ServiceProvider.getInstance().getLogManager().write(this, 1,
                                ManagerDependency.OPENFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                    }

                    Element Contingency = doc.getRootElement();
                    List<Element> Transaction = Contingency.getChildren();

                    // Each transaction with the matching id gets a new dependency child whose id
                    // attribute and text both hold idDependency, and the file is rewritten once
                    // per match. Unlike the new-transaction branch, this appends the child even
                    // when idDependency is empty, and an id already listed is added again.
                    for (Element element : Transaction) {
                        if (element.getAttributeValue(ManagerDependency.ID.getValue()).equals(id)) {
                            hasFather = true;

                            Element dependency = new Element(ManagerDependency.DEPENDENCY.getValue());
                            dependency.setAttribute(ManagerDependency.ID.getValue(), idDependency);
                            dependency.setText(idDependency);

                            element.addContent(dependency);
                            XMLOutputter xout = new XMLOutputter();

                            try {
                                FileWriter arquivo = new FileWriter(new File(path));
                                xout.output(doc, arquivo);
                                arquivo.close();
                            } catch (IOException e) {
                                ServiceProvider.getInstance().getLogManager().write(
                                        this,
                                        1,
                                        ManagerDependency.SAVEFILEERROR.getValue()
                                        + StringUtils.getStackTraceAsString(e));
                            }
                        }
                    }

                    // No transaction had this id, so one is created closed (open set to
                    // ManagerDependency.FALSE), with a dependency child only for a non-empty
                    // idDependency. Example: insertDependency("T1", "") on a file without T1 adds
                    // a T1 element with no children, and getDependency on a fresh instance would
                    // then return an empty list for T1.
                    if (!hasFather) {
                        Element newTransaction = new Element(ManagerDependency.TRANSACTION.getValue());
                        newTransaction.setAttribute(ManagerDependency.ID.getValue(), id);
                        newTransaction.setAttribute(ManagerDependency.OPEN.getValue(), ManagerDependency.FALSE
                                .getValue());

                        if (!idDependency.equals("")) {
                            Element dependency = new Element(ManagerDependency.DEPENDENCY.getValue());
                            dependency.setAttribute(ManagerDependency.ID.getValue(), idDependency);
                            dependency.setText(idDependency);
                            newTransaction.addContent(dependency);
                        }

                        Contingency.addContent(newTransaction);

                        XMLOutputter xout = new XMLOutputter();
                        try {
                            FileWriter arquivo = new FileWriter(new File(path));
                            xout.output(doc, arquivo);
                            arquivo.close();
                        } catch (IOException e) {
                            ServiceProvider.getInstance().getLogManager().write(this, 1,
                                    ManagerDependency.SAVEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                        }
                    }
                } else {
                    // No file yet, so createFile writes a new document holding just this
                    // transaction.
                    createFile(id, idDependency, path);
                }
            } catch (Exception e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.EXECUTEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
            }
        }
    }

    /**
     * Cria o arquivo de dependencias com a transacao informada.
     *
     * @param id id
     * @param dependency dependency
     * @param path path
     */
    private void createFile(String id, String dependency, String path) throws Exception {
        try {
            // Builds a fresh document whose root holds one closed transaction, the same shape the
            // new-transaction branch of insertDependency adds, and writes it to path, replacing
            // any file there. Exceptions from both the build and the write are logged here with
            // the exception object, so none reach the caller's catch.
            Element Contingency = new Element(ManagerDependency.CONTINGENCY.getValue());
            Document document = new Document(Contingency);

            Element transaction = new Element(ManagerDependency.TRANSACTION.getValue());
            transaction.setAttribute(ManagerDependency.ID.getValue(), id);
            transaction.setAttribute(ManagerDependency.OPEN.getValue(), ManagerDependency.FALSE.getValue());

            if (!dependency.equals("")) {
                Element dependencyE = new Element(ManagerDependency.DEPENDENCY.getValue());
                dependencyE.setAttribute(ManagerDependency.ID.getValue(), dependency);
                dependencyE.setText(dependency);
                transaction.addContent(dependencyE);
            }

            Contingency.addContent(transaction);

            XMLOutputter xout = new XMLOutputter();
            try {
                FileWriter arquivo = new FileWriter(new File(path));
                xout.output(document, arquivo);
                arquivo.close();
            } catch (IOException e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1, ManagerDependency.SAVEFILEERROR.getValue(), e);
            }
        } catch (Exception e) {
            ServiceProvider.getInstance().getLogManager().write(this, 1, ManagerDependency.EXECUTEFILEERROR.getValue(), e);
        }
    }

    /**
     * Abre ou fecha a dependencia da transacao, no arquivo e em memoria.
     *
     * @param id id
     * @param open open
     */
    private void openOrCloseManager(String id, boolean open) {
        // The file must exist and must already hold the transaction. An id not found in the file
        // is neither added nor cached, and in that case nothing is written.
        File f = new File(path);

        if (f.isFile()) {
            if (isBlankFather(id)) {
                ServiceProvider.getInstance().getLogManager().write(this, 2,
                        ManagerDependency.BLANKFATHER.getValue());
            } else {
                Document doc = null;
                SAXBuilder builder = new SAXBuilder();

                try {
                    doc = builder.build(path);
                } catch (Exception e) {
                    ServiceProvider.getInstance().getLogManager().write(this, 1,
                            ManagerDependency.OPENFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                }

                try {
                    Element Contingency = doc.getRootElement();
                    List<Element> Transaction = Contingency.getChildren();

                    for (Element element : Transaction) {
                        if (element.getAttributeValue(ManagerDependency.ID.getValue()).equals(id)) {
                            // The open flag is written to the element and, when one is cached, to
                            // the cached bean, so that the cache, which isDependencyOpen reads
                            // first, agrees with the file.
                            if (open) {
                                element.setAttribute(ManagerDependency.OPEN.getValue(), ManagerDependency.TRUE.getValue());
                                // A bean is changed only when the id is already cached. None is
                                // created here, so an id known only from the file is still
                                // answered from the file later.
                                BeanDependency mapDependency = treeFamily.get(id);
                                if (mapDependency != null) {
                                    mapDependency.setOpen(ManagerDependency.TRUE.getValue());
                                    treeFamily.put(id, mapDependency);
                                }
                            } else {
                                element.setAttribute(ManagerDependency.OPEN.getValue(), ManagerDependency.FALSE.getValue());
                                BeanDependency mapDependency = treeFamily.get(id);
                                if (mapDependency != null) {
                                    mapDependency.setOpen(ManagerDependency.FALSE.getValue());
                                    treeFamily.put(id, mapDependency);
                                }
                            }

                            // Rewrites the whole file after each matching element changes, so
                            // duplicate ids cause one write per match.
                            XMLOutputter xout = new XMLOutputter();
                            try {
                                FileWriter arquivo = new FileWriter(new File(path));
                                xout.output(doc, arquivo);
                                arquivo.close();
                            } catch (IOException e) {
                                ServiceProvider.getInstance().getLogManager().write(this, 1,
                                        ManagerDependency.SAVEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                            }
                        }
                    }
                } catch (Exception e) {
                    ServiceProvider.getInstance().getLogManager().write(this, 1,
                            ManagerDependency.EXECUTEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
                }
            }
        } else {
            ServiceProvider.getInstance().getLogManager().write(this, 3,
                    "Não existe arquivo dependência para gerenciamento" + id);
        }

    }

    /**
     * Insere a dependencia da transacao em memoria.
     *
     * @param id id
     * @param dependency dependency
     */
    @SuppressWarnings("unchecked")
    private void insertDependencyInMemory(String id, String dependency) {
        try {
            // There are three cases. A new id gets a new closed bean. A cached bean whose
            // transaction is empty is set up as if new, with open reset to FALSE. Any other cached
            // bean just receives the dependency through setDependency and keeps its open flag; in
            // this last case an empty dependency is still passed on, unlike the first two.
            BeanDependency mapDependency = treeFamily.get(id);

            if (mapDependency != null) {
                if (mapDependency.getTransaction().isEmpty()) {
                    mapDependency.setTransaction(id);

                    if (!dependency.equals("")) {
                        mapDependency.setDependency(dependency);
                    }

                    mapDependency.setOpen(ManagerDependency.FALSE.getValue());
                    treeFamily.put(id, mapDependency);
                } else {
                    mapDependency.setDependency(dependency);
                }
            } else {
                BeanDependency newMapDependency = new BeanDependency();

                newMapDependency.setTransaction(id);

                if (!dependency.equals("")) {
                    newMapDependency.setDependency(dependency);
                }

                newMapDependency.setOpen(ManagerDependency.FALSE.getValue());
                treeFamily.put(id, newMapDependency);
            }
        } catch (Exception e) {
            // Failures, such as a cached bean whose transaction is null, are logged and not
            // rethrown, and insertDependency still goes on to edit the file.
            ServiceProvider.getInstance().getLogManager().write(this, 1,
                    ManagerDependency.EXECUTEMAPERROR.getValue() + StringUtils.getStackTraceAsString(e));
        }
    }

    /**
     * Remove a dependencia da transacao em memoria.
     *
     * @param id id
     * @param dep dep
     */
    private void excludeDependencyInMemory(String id, String dep) {
        try {
            // When id is not cached, mapDependency is null and the loop's first call throws. The
            // catch then logs EXECUTEMAPERROR and returns.
            BeanDependency mapDependency = treeFamily.get(id);

            // The list is fetched again through getDependency() on each step, and matching entries
            // are removed by index as the walk goes.
            for (int x = 0; mapDependency.getDependency().size() > x; x++) {
                if (mapDependency.getDependency().get(x).equals(dep)) {
                    mapDependency.getDependency().remove(x);
                }
            }
        } catch (Exception e) {
            ServiceProvider.getInstance().getLogManager().write(this, 1,
                    ManagerDependency.EXECUTEMAPERROR.getValue() + StringUtils.getStackTraceAsString(e));
        }
    }

    /**
     * verifica se a string está vazia
     *
     * @param id id
     * @return booleano
     */
    private boolean isBlankFather(String id) {
        // Only the exact empty string counts as blank, so a string of spaces passes. A null id
        // throws NullPointerException to the caller.
        if (id.equals("")) {
            return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#getAllDependency()
     */
    public TreeSet<String> getAllDependency() {

        // Built from the file alone, never from treeFamily, so dependencies held only in the cache
        // are not included.
        TreeSet<String> setId = new TreeSet<String>();

        File f = new File(path);

        if (f.isFile()) {
            Document doc = null;
            SAXBuilder builder = new SAXBuilder();

            try {
                doc = builder.build(path);
            } catch (Exception e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.OPENFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
            }

            try {
                Element Contingency = doc.getRootElement();
                List<Element> Transaction = Contingency.getChildren();

                List<Element> dependency = null;
                // Collects the id attribute of each child of each transaction, so a dependency
                // shared by several transactions appears once, and the set is sorted. The literal
                // "id" is used here rather than ManagerDependency.ID. A child with no id attribute
                // gives null, which TreeSet rejects by throwing; the catch logs it, and the set
                // collected so far is returned.
                for (Element element : Transaction) {
                    dependency = element.getChildren();
                    for (Element element2 : dependency) {
                        setId.add(element2.getAttributeValue("id"));
                    }
                }
                return setId;
            } catch (Exception e) {
                ServiceProvider.getInstance().getLogManager().write(this, 1,
                        ManagerDependency.EXECUTEFILEERROR.getValue() + StringUtils.getStackTraceAsString(e));
            }
        } else {
            ServiceProvider.getInstance().getLogManager().write(this, 3,
                    "Não existe arquivo dependência");
        }
        // Empty when the file is missing or could not be parsed.
        return setId;
    }

    /*
     * (non-Javadoc)
     *
     * @see br.com.elnoza.branch.contingencia.IDependencyManager#getAllTransaction()
     */
    public TreeSet<String> getAllTransaction() {
        File[] listaArquivos = null;
        File diretorio = new File(DIR);
        // listFiles returns null when DIR is not a directory or cannot be read. The accumulated
        // set is then returned unchanged.
        File[] fList = diretorio.listFiles();
        if (fList == null) {
            return listarArquivos;
        }
        for (int i = 0; i < fList.length; i++) {
            // Only directories one level below DIR are scanned, and within each only its RECEIVED
            // sub-folder; files placed directly in DIR are ignored. For example
            // DIR/A/RECEIVED/T1.ser contributes T1.
            if (fList[i].isDirectory()) {
                File arquivos = new File(fList[i].getAbsolutePath() + File.separator + "RECEIVED");
                listaArquivos = arquivos.listFiles();
                if (listaArquivos != null) {
                    this.readerDir(listaArquivos);
                }
            }
        }
        // Returns the field itself, so the caller holds the same set that later calls keep adding
        // to.
        return listarArquivos;
    }

    /**
     * Adiciona os nomes dos arquivos .ser, sem extensao, a listarArquivos.
     *
     * @param arquivos arquivos
     */
    private void readerDir(File[] arquivos) {

        for (int i = 0; i < arquivos.length; i++) {
            // Names that contain .ser anywhere pass this test. The last four characters, the
            // length of ".ser", are then cut, so "T1.ser" becomes "T1". Equal names from different
            // folders collapse into one entry in the TreeSet.
            if (arquivos[i].getName().contains(".ser")) {
                String arquivoEditado = arquivos[i].getName().substring(0, arquivos[i].getName().length() - 4);
                listarArquivos.add(arquivoEditado);
            }
        }
    }
}
