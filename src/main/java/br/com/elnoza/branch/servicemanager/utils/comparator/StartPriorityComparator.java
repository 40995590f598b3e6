package br.com.elnoza.branch.servicemanager.utils.comparator;

import br.com.elnoza.core.servicemanager.IServiceFacade;

import java.io.Serializable;
import java.util.Comparator;

/**
 * The Class StartPriorityComparator.
 */
public class StartPriorityComparator implements Comparator<IServiceFacade>, Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;

  
 

  /**
   * Orders by start priority and, when priorities are equal, by service name, so services of equal
   * priority still sort in a fixed order.
   */
  @Override
  public int compare( IServiceFacade facade1, IServiceFacade facade2 ) {
    /*Ordena pela prioridade e em seguida pelo nome do servico*/
    int compareResult = facade1.getStartPriority().compareTo( facade2.getStartPriority() );
    if ( compareResult == 0 ) {
      return facade1.getName().compareTo( facade2.getName() );
    }
    return compareResult;
  }

  
}
