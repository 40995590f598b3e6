/*
 * Finds the class names of the bus services, either from the configured services XML map or by
 * scanning the JVM classpath. The scan keeps classpath entries whose path ends with a configured
 * folder name and walks them for directories whose simple name is a configured service package. It
 * then reads every .class file under those directories with Javassist and keeps the classes
 * annotated with Service or ServiceName. The folder suffixes and package names are loaded once
 * from ServicesLoaderUtils when the class is initialized, and every later call shares them.
 */
package br.com.elnoza.branch.servicemanager.utils;

import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.annotations.ServiceName;
import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ClassFile;
import javassist.bytecode.annotation.Annotation;

import org.jdom.Element;

public final class ServicesLoader {
	
	private static final String CLASS_EXTENSION = ".class";
	
	private static final String JAVA_CLASS_PATH = "java.class.path";
	
	/**
	 * The filter's package-name set is read from ServicesLoaderUtils only once, when this class is
	 * initialized.
	 */
	private static final ServicePackageFilter filter = new ServicePackageFilter();
	
	/**
	 * Because this is read at class initialization, configuration changes made afterwards are not
	 * seen by later scans.
	 */
	private static final Set<String> foldersToSearchInClasspath = ServicesLoaderUtils.getFoldersToSearchInClasspath();
	
	/**
	 * Construtor privado do Loader dos serviços processados por Annotations
	 */
	private ServicesLoader() {
    }
	
	/**
	 * Efetua a leitura dos serviços do barramento através do arquivo do Bradesco Common Services.
	 * @return Classes dos serviços do barramento que o sistema terá cessa no 'Modo Desenvolvimento'
	 */
    public static Set<String> loadServicesFromXML(){
		IConfigurationManager configurationManager = ServiceProvider.getInstance().getConfigurationManager();
		final String commonsServiceFileName = configurationManager.getCommonServicesMapFileName();
		final Set<String> services = new HashSet<String>();
		// When loadDOMFile gives no root, the empty set below is the result.
		Element root  = configurationManager.loadDOMFile(commonsServiceFileName);
		if(root != null){
			List<Element> servicesElement = root.getChildren();
			// Each direct child of the root is one service entry, and the text of its "class"
			// child is taken as the class name.
			for(Element srv : servicesElement){
				Element serviceClass = srv.getChild("class");
				services.add(serviceClass.getText());
			}
			return services;
		}else{
			return services;
		}
	}
    
    /**
     * Localiza todos os caminhos existentes no classpath para efetuar a varredura na busca de serviços do Barramento
     * @return Uma lista contendo o 'retrato' do ClassPath utilizado pela aplicação para que seja possível localizar suas classes
     */
    public static List<File> findClassPaths(){
		List<File> list = new LinkedList<File>();
		String classpath = System.getProperty(JAVA_CLASS_PATH);
    	// StringTokenizer splits on the platform path separator and skips empty tokens, so
    	// "/a/projects::/b/lib.jar" on Unix yields only two entries.
    	StringTokenizer tokenizer = new StringTokenizer(classpath, File.pathSeparator);
    	while (tokenizer.hasMoreTokens()) {
    		String path = tokenizer.nextToken();
    		if(isValidDirToSearch(path)){
    			File filePath = new File(path);
    			if(filePath.exists()){
    				// The absolute form keeps later recursive paths independent of the working
    				// directory.
    				File file = filePath.getAbsoluteFile();
    				list.add(file);
    			}
    		}
    	}
    	return list;
    }
    
	/**
	 * Verifica se o caminho termina com algum dos diretórios configurados para a busca no classpath.
	 */
	private static boolean isValidDirToSearch(String dirName) {
		for (String validFolder : foldersToSearchInClasspath) {
			// This is a plain suffix test, so with the default {"localwkst", "projects"} both
			// "/w/projects" and "/w/myprojects" pass, while "/w/projects/bin" does not.
			if (dirName != null && dirName.endsWith(validFolder)) {
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
    
    public static Set<String> getAllServicesClasses(){
    	final List<File> classPaths = findClassPaths();
    	final List<File> servicesDirs = new LinkedList<File>();
    	for(File classPath : classPaths){
    		// Each classpath root can contribute several service directories, including ones
    		// nested inside other matches.
    		servicesDirs.addAll(findServicesDirs(classPath));
    	}
    	final Set<String> servicesClasses = new HashSet<String>();
    	for(File dir : servicesDirs){
    		// A class reached through overlapping directories is scanned more than once, but the
    		// set keeps a single copy of its name.
    		addIfAbsent(servicesClasses, findServicesClasses(dir));
    	}
    	return servicesClasses;
    }
    
    private static void addIfAbsent(Set<String> set, List<String> servicesClasses) {
		for(String className : servicesClasses) {
			if(!set.contains(className)){
				set.add(className);
			}
		}
    }
    
    private static List<String> findServicesClasses(File fileToCheck){
    	final List<String> servicesClasses = new ArrayList<String>();
    	// Only regular files ending in .class are parsed; files that fail to parse give null and
    	// are skipped after being logged.
    	if(fileToCheck != null && fileToCheck.isFile() && fileToCheck.getName().endsWith(CLASS_EXTENSION)) {
	    	ClassFile classFile = getClassFile(fileToCheck.getAbsolutePath());
    		if(classFile != null && isServiceClass(classFile)) {
    			servicesClasses.add(classFile.getName());
    		}
    	} else if(fileToCheck != null && fileToCheck.isDirectory()){
    		// Recursion collects matching classes at any depth below the service directory.
    		for(File child : fileToCheck.listFiles()){
    			servicesClasses.addAll(findServicesClasses(child));
    		}
    		return servicesClasses;
    	}
    	return servicesClasses;
    }
    
    private static boolean isServiceClass(ClassFile classFile) {
        final Set<String> annotations = new HashSet<String>();
        annotations.addAll(getAnnotations(classFile));
    	// Javassist reports fully qualified type names, so they are compared with the annotation
    	// classes' full names.
    	if(annotations.contains(Service.class.getName()) || annotations.contains(ServiceName.class.getName())) {
    		return Boolean.TRUE;
    	}else {
    		return Boolean.FALSE;
    	}
    }
    
    private static ClassFile getClassFile(String fileName){
		DataInputStream dstream = null;
		try {
			// The stream is closed in the finally block whether parsing succeeds or fails; a
			// failure while closing is ignored.
			dstream = new DataInputStream( new BufferedInputStream( new FileInputStream(fileName)));
			ClassFile cf = new ClassFile( dstream );
			return cf;
		} catch(Exception e){
			ILogManager logger = ServiceProvider.getInstance().getLogManager();
			logger.write(ServicesLoader.class, 1, "Erro ao tentar efetuar a leitura do byte code da classe: " + fileName, e);
		}finally{
			if(dstream != null){
				try{
					dstream.close();
				}catch (IOException e) {
				}
			}
		}
		return null;
	}
    
    private static Set<String> getAnnotations(ClassFile classFile) {
    	Set<String> annotations = new HashSet<String>();
    	if(classFile != null) {
    		// Javassist keeps runtime-visible and class-retention annotations in separate
    		// attributes, so both are read and either retention marks a service.
    		AnnotationsAttribute visible = (AnnotationsAttribute)classFile.getAttribute(AnnotationsAttribute.visibleTag);
    		AnnotationsAttribute invisible = (AnnotationsAttribute)classFile.getAttribute(AnnotationsAttribute.invisibleTag);
    		if(visible != null) {
    			for(Annotation annotation : visible.getAnnotations()) {
    				annotations.add(annotation.getTypeName());
    			}
    		}
    		if(invisible != null) {
    			for(Annotation annotation : invisible.getAnnotations()) {
    				annotations.add(annotation.getTypeName());
    			}
    		}	    			
    	}
    	return annotations;
    }
    
    private static List<File> findServicesDirs(File classPath){
    	List<File> servicesDirs = new LinkedList<File>();
    	if(classPath.isDirectory()){
    		// The filter looks only at immediate children; deeper matches come from the recursion
    		// below.
    		File[] wantedDirs = classPath.listFiles(filter);
			if (wantedDirs != null && wantedDirs.length > 0) {
				List<File> wantedList = Arrays.asList(wantedDirs);
				servicesDirs.addAll(wantedList);
			}
    		// Every subdirectory is searched, including those already matched, so a package nested
    		// inside a service package is found as well.
    		for(File child : classPath.listFiles()){
    			if(child.isDirectory()){
    				servicesDirs.addAll(findServicesDirs(child.getAbsoluteFile()));
    			}
    		}
    		return servicesDirs;
    	}
    	return servicesDirs;
    }
    
    private static class ServicePackageFilter implements FileFilter {

		final Set<String> servicesPackage = ServicesLoaderUtils.getServicesPackage();

		public ServicePackageFilter() {
			super();
		}
		
		/**
		 * The match is exact and case-sensitive: "services" is accepted, but "Services" and
		 * "myservices" are not.
		 */
		public boolean accept(File dir) {
			String dirName = dir.getName();
			if(dir.isDirectory() && servicesPackage.contains(dirName)) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}
	}
}
