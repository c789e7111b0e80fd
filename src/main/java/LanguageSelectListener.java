/*
 * Applies the language picked in the language combo through setLanguage, then applyLanguage.
 * Selections made while the owner's initialized flag is still false are ignored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LanguageSelectListener
  implements ActionListener
{
	final jGuidaEPG owner;

LanguageSelectListener(jGuidaEPG owner) {
	this.owner = owner;
}

public final void actionPerformed(ActionEvent event)
  {
    if (this.owner.initialized)
    {
      jGuidaEPG.setLanguage(this.owner, jGuidaEPG.languageCombo(this.owner).getSelectedItem().toString());
      jGuidaEPG.applyLanguage(this.owner);
    }
  }
}
