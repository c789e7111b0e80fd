/*
 * On a typed Enter, stores the search field text in searchText and runs the search, or shows a
 * prompt in the result label.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyListener extends KeyAdapter {
    final jGuidaEPG guide;

    SearchKeyListener(jGuidaEPG guide) {
      super();
      this.guide = guide;
   }
 
  @Override
  public final void keyTyped(KeyEvent event) {
      if (String.valueOf(event.getKeyChar()).equals("\n")) {
         // Text must be longer than three characters: "abc" is rejected, while "abcd" is searched.
         if (jGuidaEPG.searchField(this.guide).getText().length() > 3) {
            this.guide.searchText = jGuidaEPG.searchField(this.guide).getText();
            jGuidaEPG.doSearch(this.guide);
         } else {
            jGuidaEPG.resultLabel(this.guide).setText("Please specify a valid search string.");
         }
      }
   }
 }
