/*
 * Static helpers that read service metadata from a class's annotations. They prefer @Service and
 * otherwise fall back to the deprecated single-purpose markers (ServiceName, Description, Logon,
 * Singleton) or fixed defaults. Because @Service is @Inherited, getAnnotation also finds it on
 * subclasses of an annotated class. The deprecated markers are not inherited.
 */
package br.com.elnoza.branch.servicemanager.annotations.utils;

import br.com.elnoza.branch.servicemanager.annotations.Description;
import br.com.elnoza.branch.servicemanager.annotations.Logon;
import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.annotations.ServiceName;
import br.com.elnoza.branch.servicemanager.annotations.Singleton;
import br.com.elnoza.core.aq.exceptions.BradescoServiceException;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;
import br.com.elnoza.core.servicemanager.enums.ServiceType;

public final class ServiceAnnotationsReader {

	private ServiceAnnotationsReader() {

	}

	public static String getServiceName(final Class<? extends IService> serviceClass) {
		String serviceName = null;

		final Service annotatedService = serviceClass.getAnnotation(Service.class);

		if (annotatedService == null) {
			serviceName = ServiceAnnotationsReader.getNameByAnnotationServiceName(serviceClass);
		} else {
			serviceName = annotatedService.name();
		}

		return serviceName;
	}

	private static String getNameByAnnotationServiceName(final Class<? extends IService> serviceClass) {
		final ServiceName serviceNameAnnotation = serviceClass.getAnnotation(ServiceName.class);

		if (serviceNameAnnotation != null) {
			return serviceNameAnnotation.value();
		}

		// Reached only when the class has neither @Service nor @ServiceName, so getServiceName
		// fails for any such class.
		throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(),
				"Classe não definiu corretamente o nome do serviço.");
	}

	public static String getServiceDescription(final Class<? extends IService> serviceClass) {
		final Service annotatedService = serviceClass.getAnnotation(Service.class);

		if (annotatedService != null) {
			final String description = annotatedService.description();

			// An empty or blank @Service description, including the default "", falls through to
			// @Description. For example, a description of "  " yields the @Description value, or
			// null if that annotation is absent.
			if (description != null && !description.trim().equals("")) {
				return description;
			}
		}

		return getDescriptionByAnnotationDescription(serviceClass);
	}

	private static String getDescriptionByAnnotationDescription(final Class<? extends IService> serviceClass) {
		final Description annotation = serviceClass.getAnnotation(Description.class);

		if (annotation != null) {
			return annotation.value();
		}

		return null;
	}

	@SuppressWarnings("deprecation")
	public static boolean isLogonService(final Class<? extends IService> serviceClass) {
		final Service annotation = serviceClass.getAnnotation(Service.class);

		// Without @Service, the deprecated @Logon marker alone decides. With @Service present,
		// startOnLogon wins and any @Logon is ignored.
		if (annotation == null) {

			if (serviceClass.getAnnotation(Logon.class) != null) {
				return true;
			}

			return false;
		}

		return annotation.startOnLogon();
	}

	public static ServiceType getServiceType(final Class<? extends IService> serviceClass) {
		final Service annotation = serviceClass.getAnnotation(Service.class);

		if (annotation != null) {
			return annotation.type();
		}

		// Without @Service, @Singleton gives SINGLETON and having no marker gives ON_DEMAND.
		// @Service itself defaults to SINGLETON.
		if (serviceClass.getAnnotation(Singleton.class) != null) {
			return ServiceType.SINGLETON;
		}

		return ServiceType.ON_DEMAND;
	}

	public static int getServiceStartPriority(final Class<? extends IService> serviceClass) {
		final Service annotation = serviceClass.getAnnotation(Service.class);

		if (annotation != null) {
			return annotation.startPriority();
		}

		// Equals the @Service startPriority default, so classes without @Service get the same
		// priority as annotated ones that keep the default.
		return 10;
	}

}// end of class
