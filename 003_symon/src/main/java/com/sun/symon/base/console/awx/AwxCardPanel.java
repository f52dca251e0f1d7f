package com.sun.symon.base.console.awx;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * This class represents an awx object of class "CardPanel". In AWX, this is a container for
 * AwxParts that uses the CardLayout layout to let multiple parts be placed
 * in the panel, but only one part will be visible at any given time.<p>
 */
public class AwxCardPanel extends AwxContainer
   {
   // ========================================================================

   /**
    * The layout manager that is in effect for the container.
    */
   CardLayout TheLayout = null;

   // ========================================================================

   /**
    * Creates a CardPanel Bean (a JPanel with CardLayout).
    * If the "createOnActivate" property is specifically set to "false"
    * then no bean is activated.
    * <pre>
    * defaultProperties(awx)
    * [
    *    [createOnActivate] = [true] # (or false) to force creation at activate time
    * ]
    * </pre>
    */
   public void activate()
      {
      // skip creation if explicitly disabled
      String flag = lookup("awx","createOnActivate", null);
      // Only the exact, case-sensitive value "false" skips creation. Returning here leaves Bean
      // and TheLayout null, which is why every navigation method checks Bean first.
      if (flag != null && flag.compareTo("false") == 0)
	    return;

      // create the pod
      JPanel xPanel = new JPanel();
      // Bean and TheLayout are always set together, so a non-null Bean means TheLayout is usable.
      Bean = xPanel;

      // create the layout manager specifically for that container
      TheLayout = new CardLayout();
      // Kept in a field because card navigation must go through the same CardLayout instance
      // installed on this panel.
      xPanel.setLayout(TheLayout);

      } // activate

   // ========================================================================

   /**
    * Adds the child's bean to the panel as a card named after the child.
    */
   public boolean addChildComponent(AwxComponent childComponent)
      {
      // The child's name is used as the card name.
      String name = childComponent.name();

      // Add the child's bean, if it has one.
      if (childComponent.getBean() != null)
	 ((Container)Bean).add((Component)childComponent.getBean(),name);

      // done...
      return true;

      } // addChildComponent

   // ========================================================================

   /**
    * Place the first part in the card panel in the visible position.
    */
   public void first()
   {
      // With creation skipped Bean is null, and this and the other navigation calls do nothing.
      if (Bean != null)
         TheLayout.first((Container)Bean);
   }

   // ========================================================================

   /**
    * Place the last part in the card panel in the visible position.
    */
   public void last()
   {
      if (Bean != null)
         TheLayout.last((Container)Bean);
   }

   // ========================================================================

   /**
    * Place the next part in the card panel in the visible position.
    */
   public void next()
   {
      // CardLayout wraps, so calling next on the last card shows the first.
      if (Bean != null)
         TheLayout.next((Container)Bean);
   }

   // ======================================================================

   /**
    * This method is called once the activation of awx objects is complete.
    * If a selected card name is configured, that card is shown; then the
    * component is configured.
    * @see com.sun.symon.base.console.awx.AwxComponent#postActivate
    */
   public void postActivate()
      {

      // on postActivate, if a specific card is desired, set it up
      String card = lookup("res","selectedCardName",null);
      // Runs after activation of all awx objects, so the children's cards can already have been
      // added; console parameters are substituted into the name before use.
      if (card != null)
            setSelectedCard(substituteConsoleParameters(card));

      // configure the component
      configureComponent(true);

      } // postActivate

   // ========================================================================

   /**
    * Place the previous part in the card panel in the visible position.
    */
   public void previous()
   {
      // CardLayout wraps, so calling previous on the first card shows the last.
      if (Bean != null)
         TheLayout.previous((Container)Bean);
   }

   // ========================================================================

   /**
    * Place the specific card in the card panel in the visible position.
    */
   public void setSelectedCard(String cardName)
   {
      // If no card has this name, CardLayout leaves the visible card unchanged.
      if (Bean != null)
         TheLayout.show((Container)Bean,cardName);
   }

   // ========================================================================

} // AwxCardPanel
