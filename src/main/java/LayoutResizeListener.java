import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class LayoutResizeListener extends ComponentAdapter {
	final jGuidaEPG owner;
	LayoutResizeListener(final jGuidaEPG owner) {
		this.owner = owner;
	}

	public final void componentResized(ComponentEvent e) {
		// Positions are recomputed from the frame size on every resize, and each table shares its
		// scroll pane's bounds. An 800x600 frame gives a title area 605 wide (800-195) and 370
		// tall (600-230).
		jGuidaEPG.getEpgScroll(owner).setBounds(new Rectangle(15, 50, 155, jGuidaEPG.mainPanel(owner).getHeight() - 230)); 
		jGuidaEPG.getEpgTable(owner).setBounds(new Rectangle(15, 50, 155, jGuidaEPG.mainPanel(owner).getHeight() - 230)); 
		jGuidaEPG.getTitleScroll(owner).setBounds(new Rectangle(180, 50, jGuidaEPG.mainPanel(owner).getWidth() - 195, jGuidaEPG.mainPanel(owner).getHeight() - 230));
		jGuidaEPG.getTitleTable(owner).setBounds(new Rectangle(180, 50, jGuidaEPG.mainPanel(owner).getWidth() - 195, jGuidaEPG.mainPanel(owner).getHeight() - 230));
		// The lower 170 pixels hold the section combo and the 135-high tab area. The close
		// button and progress bar sit near the bottom edge.
		jGuidaEPG.sectionCombo(owner).setBounds(new Rectangle(30, jGuidaEPG.mainPanel(owner).getHeight() - 170, 130, 20));
		jGuidaEPG.getCloseButton(owner).setBounds(new Rectangle(40, jGuidaEPG.mainPanel(owner).getHeight() - 40, 110, 20));
		jGuidaEPG.saveTimerButton(owner).setBounds(new Rectangle(40, jGuidaEPG.mainPanel(owner).getHeight() - 80, 110, 20));
		jGuidaEPG.getMainTabs(owner).setBounds(new Rectangle(180, jGuidaEPG.mainPanel(owner).getHeight() - 170, jGuidaEPG.mainPanel(owner).getWidth() - 195, 135));
		jGuidaEPG.getProgressBar(owner).setBounds(new Rectangle(180, jGuidaEPG.mainPanel(owner).getHeight() - 25, jGuidaEPG.mainPanel(owner).getWidth() - 195, 15));
		// The clock label stays 20 pixels from the right edge: x = width - 270, with width 250.
		jGuidaEPG.clockLabel(owner).setBounds(new Rectangle(jGuidaEPG.mainPanel(owner).getWidth() - 270, 25, 250, 20));
	}

}
