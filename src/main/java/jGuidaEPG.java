/*
 * Runs a Swing window that browses program-guide data held in local '<>'-separated files and edits
 * the timer list of a networked receiver. The constructor calls initialize, which reads the ini
 * settings and a 70-string language table, builds every component through lazy getters, then loads
 * channels, themes and the day and hour filters. Worker tasks launched by the start methods call
 * back into updateEpg, loadTimerList, saveTimerList, runSearch and loadSummaries, which use FTP,
 * telnet and the receiver's CGI pages. Much of the state is index-aligned lists: themeKeys with
 * theme rows, resultKeys and resultServiceRefs with event rows, timerEventKeys with timer rows,
 * dayDates with the day combo and serviceLines with the service combo. Helper classes reach fields
 * and methods through the static accessors at the end.
 */
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.plaf.metal.MetalComboBoxEditor;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * EPG Guide Application with support of timer list
 * 
 */
public class jGuidaEPG extends JFrame {

	private static final long serialVersionUID = 1L;

	private JPanel mainPanel = null;
	private JButton exitButton = null;
	private JComboBox sectionCombo = null;
	private JProgressBar progressBar = null;
	private JTabbedPane tabbedPane = null;
	private JTextArea infoArea = null;
	private JTextField ipField = null;
	private JTextField userField = null;
	private JTextField passwordField = null;
	private JButton updateEpgButton = null;
	private JScrollPane eventScroll = null;
	private JTable eventTable = null;
	private JScrollPane timerScroll = null;
	private JTable timerTable = null;
	private JScrollPane themesScroll = null;
	private JTable themesTable = null;
	/**
	 * Backs themesTable; its rows match themeKeys index for index, whether the section shows
	 * themes or channels.
	 */
	private DefaultTableModel themesModel=null;
	/**
	 * Backs eventTable; each row has entries at the same index in resultKeys and
	 * resultServiceRefs, which showEvents and runSearch rebuild together with the rows.
	 */
	private DefaultTableModel eventModel = null;
	/**
	 * Backs timerTable; row i pairs with timerEventKeys entry i, and saveTimerList reads both by
	 * that same index.
	 */
	private DefaultTableModel timerModel = null;
	/**
	 * Backs the channel filter table: a check column and a channel name per row, filled from
	 * channelFilter by loadChannelFilter.
	 */
	private DefaultTableModel channelModel = null;
	private JComboBox dayCombo = null;
	private JScrollPane infoScroll = null;
	private JComboBox filterCombo = null;
	private JTextField portField = null;
	private JPanel setupPanel = null;
	private JLabel userLabel = null;
	private JLabel passwordLabel = null;
	private JLabel ipLabel = null;
	private JLabel portLabel = null;
	private JLabel localOffsetLabel = null;
	private JLabel startOffsetLabel = null;
	private JLabel endOffsetLabel = null;
	private JTextField localOffsetField = null;
	private JTextField startOffsetField = null;
	private JTextField endOffsetField = null;
	private JFrame repeatFrame = null;
	private JPanel repeatPanel = null;
	private JCheckBox monCheck = null;
	private JCheckBox tueCheck = null;
	private JCheckBox wedCheck = null;
	private JCheckBox thuCheck = null;
	private JCheckBox friCheck = null;
	private JCheckBox satCheck = null;
	private JCheckBox sunCheck = null;
	/**
	 * All data files are opened by relative name, so they resolve against the working directory;
	 * loadConfig and saveConfig share configFile.
	 */
	String configFile="jGuidaEPG.ini";
	String channelsFile = "channels.gep";
	String themesFile = "themes.gep";
	String titlesFile = "titles.gep";
	String summariesFile = "summaries.gep";
	/**
	 * Used as both the local and the remote name of the timer list: loadTimerList downloads it
	 * from remoteDir and saveTimerList uploads it back there.
	 */
	String timerFile="timer.epl";
	/**
	 * Remote directory that updateEpg uploads the jguidatcp file into.
	 */
	String tmpDir = "/tmp";
	String remoteDir = "/var/tuxbox/config/enigma";
	/**
	 * Connection defaults; loadConfig may replace them, and initialize copies the final values
	 * into the setup fields.
	 */
	String boxIp = "192.168.0.5";
	String boxUser = "root";
	String boxPassword = "dreambox";
	/**
	 * Last line returned by the receiver's currentService page; updateEpg switches back to it
	 * after the guide is read. It stays unchanged if that request fails.
	 */
	String currentService = null;
	/**
	 * Reference of the service switched to while the guide is read; its seventh colon field
	 * becomes satId, and saveConfig writes it when the service combo has no selected entry.
	 */
	String serviceRef = "1:0:1:38be:320:fbff:820000:0:0:0:";
	String defaultServiceRef = "1:0:1:38be:320:fbff:820000:0:0:0:";
	/**
	 * A service line in the same '<>' form as the service list lines, reference first; loadConfig
	 * may replace it from the EPGService key.
	 */
	String defaultService=defaultServiceRef+"<>SkyItalia<>SKY Assist";
	/**
	 * Language code; the value default selects the built-in strings of setDefaultLanguage instead
	 * of a file under ./languages.
	 */
	String language="default";
	/**
	 * Weekday names indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday; applyLanguage
	 * replaces them from lang entry 65.
	 */
	String[] dayNames = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	/**
	 * Inserted into every service line saveTimerList writes; selectService and initialize set it
	 * from serviceRef.
	 */
	String satId="82000";
	/**
	 * Hex id from the last SUB line of the themes file; showEvents uses it as the upper end of the
	 * last theme's id range.
	 */
	String subThemeId=null;
	/**
	 * Theme names indexed by numeric theme id, filled by loadChannels; ids of 300 or more do not
	 * fit. Ids with no name show as 'ID: n' in the event table.
	 */
	String[] idNames= new String[300];
	/**
	 * Seven weekday initials from Monday to Sunday. A repeating timer shows each active day as its
	 * initial here and each other day as '_', and saveTimerList compares position by position, so
	 * equal letters in different positions stay distinct.
	 */
	String dayMask=("MTWTFSS");
	/**
	 * Text of the current or last search; runSearch matches titles and summaries against it and
	 * adds it to the last-search combo.
	 */
	String searchText=null;
	/**
	 * channelNames and channelRefs are parallel: index i is channel number i as used in field 1 of
	 * the titles file, in the order loadChannels reads the channels file.
	 */
	ArrayList channelNames;
	ArrayList channelRefs;
	/**
	 * Summary lines with '#' turned into spaces; each starts with an event id followed by '<>'.
	 */
	ArrayList summaryLines;
	/**
	 * One key per themesTable row: a hex theme id in the themes section, or the decimal channel
	 * index in the channel section.
	 */
	ArrayList themeKeys;
	ArrayList resultKeys;
	ArrayList resultServiceRefs;
	/**
	 * One 'serviceRef<>type<>lastActivation' string per timer table row, kept in row order.
	 */
	ArrayList timerEventKeys;
	/**
	 * dayDates[i] is the dd-MM-yyyy date of dayCombo item i; entry 0 is the all-days placeholder.
	 */
	ArrayList dayDates;
	/**
	 * filterIds[i] is the decimal theme id of filterCombo item i+1, because item 0 is the
	 * placeholder.
	 */
	ArrayList filterIds;
	/**
	 * One '1' or '0' per channel index; '1' keeps that channel in the channel list, the event list
	 * and search results.
	 */
	ArrayList channelFilter;
	/**
	 * Localized strings read by fixed index across the window; both setDefaultLanguage and an
	 * accepted language file supply exactly 70 entries.
	 */
	ArrayList lang;
	/**
	 * Searches read from the LastSearch section of the config; initialize copies them into
	 * lastSearchCombo.
	 */
	ArrayList lastSearches;
	/**
	 * Full '<>' lines of the service list, at the same indexes as the serviceCombo items.
	 */
	ArrayList serviceLines;
	
	 
	/**
	 * Set by loadSummaries only after the whole summaries file was read.
	 */
	boolean summariesLoaded = false;
	/**
	 * timerLoaded is set when loadTimerList has filled the table; saveTimerList clears it and
	 * timerModified after uploading.
	 */
	boolean timerLoaded = false;
	boolean timerModified = false;
	/**
	 * Set by runSearch when it found rows, and cleared each time showEvents refills the event
	 * table.
	 */
	boolean hasResults = false;
	/**
	 * Set as the very last step of initialize, after every component and list is in place.
	 */
	boolean initialized = false;
	boolean debug = false;
	/**
	 * True from the start of runSearch; showEvents sets it back to false when it refills the
	 * table.
	 */
	boolean searching = false;

	int tcpPort = 3550;
	/**
	 * Minutes added before the start and after the end of each event that addEventToTimer puts in
	 * the timer list.
	 */
	int timerOffStart = 0;
	int timerOffEnd = 0;
	/**
	 * Seconds between the receiver's time values and local wall time: loadTimerList adds it to
	 * one-off timer starts and saveTimerList subtracts it from every start it writes.
	 */
	int localTimeOff = 3600;
	/**
	 * Counts from the EpgData config line. channelCount also sets how many entries the ChannFilter
	 * bitmap must supply, and loadSection resets it to the number of channel lines it reads.
	 */
	int channelCount=200;
	int themeCount=100;
	int titleCount=25000;
	int summaryCount=25000;
	/**
	 * Seconds from 1970-01-01 00:00 in the default time zone to the last guide update;
	 * fillDayCombo starts its seven dates from it.
	 */
	int lastEpgUpdate = 0;
	
	/**
	 * Captured when the window is constructed and read as today's date and time by fillDayCombo,
	 * showEvents, findOverlap and saveTimerList.
	 */
	Calendar calendar = Calendar.getInstance();
	TimeZone timeZone = calendar.getTimeZone();
	int dstSavingsHours = timeZone.getDSTSavings();
	/**
	 * The task started most recently by one of the start methods; each start replaces the
	 * reference.
	 */
	AsyncTask activeTask;
	private JLabel clockLabel = null;
	private JComboBox hourCombo = null;
	private JPanel aboutPanel = null;
	private JLabel titleLabel = null;
	private JLabel urlLabel = null;
	private JLabel emailLabel = null;
	private JButton saveTimerButton = null;
	private JButton channelFilterButton = null;
	private JFrame channelFilterFrame = null;
	private JPanel channelFilterPanel = null;
	private JScrollPane channelScroll = null;
	private JTable channelTable = null;
	private JButton channelFilterOkButton = null;
	private JComboBox serviceCombo = null;
	private MetalComboBoxEditor serviceEditor = null;
	private JComboBox languageCombo = null;
	private JLabel languageLabel = null;
	private JLabel serviceLabel = null;
	private JLabel serviceNameLabel = null;
	private JLabel searchLabel = null;
	private JLabel lastSearchesLabel = null;
	private JLabel resultLabel = null;
	private JTextField searchField = null;
	private JButton searchButton = null;
	private JCheckBox titlesCheck = null;
	private JCheckBox summariesCheck = null;
	private JComboBox lastSearchCombo = null;
	private JPanel searchPanel = null;
	private JLabel logoLabel = null;
	private JFrame overlapFrame = null;
	private JPanel overlapPanel = null;
	private JButton overlapCancelButton = null;
	private JButton overlapAddButton = null;
	private JTextArea overlapText = null;
	private JButton repeatOkButton = null;



	/**
	 * Build and Setup Main Panel 
	 * 
	 * @return mainPanel
	 */
	private JPanel getMainPanel() {
		// Built once; later calls return the same panel. The getters below run in this order and
		// getTabbedPane builds the info, timer, search, setup and about panels, so every component
		// exists once this returns, which applyLanguage relies on.
		if (mainPanel == null) {
			logoLabel = new JLabel();
			logoLabel.setBounds(new Rectangle(27, 5, 130, 40));
			logoLabel.setIcon(new ImageIcon(getClass().getResource("/images/logo.jpg")));
			logoLabel.setText("");
			clockLabel = new JLabel();
			clockLabel.setBounds(new Rectangle(580, 25, 250, 20));
			clockLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			clockLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			clockLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			mainPanel = new JPanel();
			// Null layout: each component sits at the bounds set in its getter, sized for the 860
			// by 500 frame.
			mainPanel.setLayout(null);
			mainPanel.setBounds(new Rectangle(200, 200, 860, 500));
			mainPanel.setBackground(new Color(232, 232, 232));
			mainPanel.add(getThemesScroll(), null);
			mainPanel.add(getSectionCombo(), null);
			mainPanel.add(getEventScroll(), null);
			mainPanel.add(getDayCombo(), null);
			mainPanel.add(getFilterCombo(), null);
			mainPanel.add(getTabbedPane(), null);
			mainPanel.add(getExitButton(), null);
			mainPanel.add(getProgressBar(), null);
			mainPanel.add(getSaveTimerButton(), null);
			mainPanel.add(clockLabel, null);
			mainPanel.add(logoLabel, null);
			mainPanel.add(getHourCombo(), null);
			mainPanel.addComponentListener(new LayoutResizeListener(this));
			
		}
		return mainPanel;
	}

	/**
	 * Build program Exit Button
	 * 
	 * @return exitButton
	 */
	private JButton getExitButton() {
		if (exitButton == null) {
			exitButton = new JButton();
			exitButton.setText("Exit");
			exitButton.setMargin(new Insets(2, 2, 2, 2));
			exitButton.setBounds(new Rectangle(40, 420, 110, 20));
			exitButton.addActionListener(new ExitAction(this));
			exitButton.addMouseListener(new HandCursorHoverListener(this));
		}
		return exitButton;
	}


	/**
	 * Build Main Section Combo Box
	 * 
	 * @return sectionCombo
	 */
	private JComboBox getSectionCombo() {
		if (sectionCombo == null) {
			sectionCombo = new JComboBox();
			sectionCombo.setBounds(new Rectangle(30, 295, 130, 20));
			sectionCombo.setFont(new Font("Tahoma", Font.BOLD, 12));
			sectionCombo.setBackground(new Color(255, 250, 200));
			// Item 0 is the themes section and item 1 the channel section; applyLanguage swaps in
			// localized text, and loadSection compares the selected text with lang entries 0 and
			// 1.
			sectionCombo.addItem("Themes");
			sectionCombo.addItem("EPG Channels");
			sectionCombo.addMouseListener(new ListHoverCursor(this));
			sectionCombo.addActionListener(new ResetSelectionListener(this));		}
		return sectionCombo;
	}

	
	/**
	 * Build Themes Table showed in the main panel
	 * @return themesTable
	 */

	private JTable getThemesTable() {
		if (themesTable == null) {
			themesModel = new DefaultTableModel();
			themesModel.addColumn("Themes");
			themesTable = new ThemesTable(this, themesModel);
			themesTable.setAutoCreateColumnsFromModel(true);
			themesTable.setBackground(new Color(220, 230, 255));
			themesTable.setGridColor(new Color(158, 192, 224));
			themesTable.setShowGrid(true);
			themesTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			themesTable.setShowVerticalLines(false);
			themesTable.setIntercellSpacing(new Dimension(4, 2));
			themesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			themesTable.setRowHeight(17,5);
			themesTable.setModel(themesModel);
			themesTable.setFont(new Font("Tahoma", Font.BOLD, 12));
			themesTable.addMouseListener(new ThemesMouseListener(this));
			themesTable.addKeyListener(new ThemesKeyListener(this));
			TableColumn firstColumn = themesTable.getColumnModel().getColumn(0);
			firstColumn.setPreferredWidth(130);
			firstColumn.setHeaderRenderer(new ButtonCellRenderer(this));
		}
		return themesTable;
	}


	/**
	 * Build Themes Scroll panel
	 * @return themesScroll
	 */
	private JScrollPane getThemesScroll() {
		if (themesScroll == null) {
			themesScroll = new JScrollPane();
			themesScroll.setFont(new Font("Tahoma", Font.BOLD, 12));
			themesScroll.setBounds(new Rectangle(15, 50, 155, 225));
			themesScroll.setViewportView(getThemesTable());
			themesScroll.setBackground(new Color(220, 230, 255));
		}
		return themesScroll;
	}

	
	/**
	 * Build Events Table showed in main panel
	 * @return eventTable
	 */

	private JTable getEventTable() {
		if (eventTable == null) {
			eventModel = new DefaultTableModel();
			// Reads lang, so setLanguage must run before the table is built; initialize loads the
			// language before calling getMainPanel.
			eventModel.addColumn(lang.get(4).toString());
			eventModel.addColumn(lang.get(5).toString());
			eventModel.addColumn(lang.get(6).toString());
			eventModel.addColumn(lang.get(7).toString());
			eventModel.addColumn(lang.get(8).toString());
			eventModel.addColumn(lang.get(9).toString());
			eventTable = new ReadOnlyStripedTable(this, eventModel);
			eventTable.setBackground(new Color(220, 230, 255));
			eventTable.setFont(new Font("Tahoma", Font.BOLD, 12));
			eventTable.setIntercellSpacing(new Dimension(4, 2));
			eventTable.setGridColor(new Color(158, 192, 226));
			eventTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			eventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			eventTable.setAutoscrolls(true);
			eventTable.setCellSelectionEnabled(false);
			eventTable.setRowSelectionAllowed(true);
			eventTable.setRowHeight(17,5);
			eventTable.setModel(eventModel);
			eventTable.addMouseListener(new RowClickListener(this));
			eventTable.addKeyListener(new KeyNavigationListener(this));
			TableColumn firstColumn = eventTable.getColumnModel().getColumn(0);
			TableColumn secondColumn = eventTable.getColumnModel().getColumn(1);
			TableColumn thirdColumn = eventTable.getColumnModel().getColumn(2);
			TableColumn fourthColumn = eventTable.getColumnModel().getColumn(3);
			TableColumn fifthColumn = eventTable.getColumnModel().getColumn(4);
			TableColumn sixthColumn = eventTable.getColumnModel().getColumn(5);
			firstColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			secondColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			thirdColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			fourthColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			fifthColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			sixthColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			// Column order is fixed: showEvents and runSearch add rows as channel, day, start,
			// title, theme, duration, and addEventToTimer reads columns 0, 1, 2, 3 and 5 by index.
			firstColumn.setPreferredWidth(100);
			secondColumn.setPreferredWidth(25);
			thirdColumn.setPreferredWidth(30);
			fourthColumn.setPreferredWidth(150);
			fifthColumn.setPreferredWidth(90);
			sixthColumn.setPreferredWidth(40);
			DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
			cellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
			sixthColumn.setCellRenderer(cellRenderer);
			DefaultTableCellRenderer cellRenderer2 = new DefaultTableCellRenderer();
			cellRenderer2.setHorizontalAlignment(SwingConstants.CENTER);
			secondColumn.setCellRenderer(cellRenderer2);
			thirdColumn.setCellRenderer(cellRenderer2);
		}
		return eventTable;
	}


	/**
	 * Build Events Scroll panel
	 * @return eventScroll
	 */
	private JScrollPane getEventScroll() {
		if (eventScroll == null) {
			eventScroll = new JScrollPane();
			eventScroll.setBounds(new Rectangle(180, 50, 650, 230));
			eventScroll.setBackground(new Color(220, 230, 255));
			eventScroll.setFont(new Font("Tahoma", Font.BOLD, 12));
			eventScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			eventScroll.setViewportView(getEventTable());
		}
		return eventScroll;
	}
	
	/**
	 * Build Timer Table
	 * @return timerTable
	 */

	private JTable getTimerTable() {
		if (timerTable == null) {
			timerModel = new DefaultTableModel();
			// The listener is attached before the columns are added, so it also receives the
			// structure-change events that addColumn fires.
			timerModel.addTableModelListener(new ModelChangeListener(this));
			timerModel.addColumn(lang.get(14).toString());
			timerModel.addColumn(lang.get(15).toString());
			timerModel.addColumn(lang.get(16).toString());
			timerModel.addColumn(lang.get(17).toString());
			timerModel.addColumn(lang.get(18).toString());
			// Seven columns in the order loadTimerList writes rows: date or weekday mask, start,
			// end, channel, title, status, action; saveTimerList and findOverlap read them back by
			// these indexes.
			timerModel.addColumn("Stat");
			timerModel.addColumn("Act");
			timerTable = new StripedTable(this, timerModel);
			timerTable.setShowGrid(true);
			timerTable.setFont(new Font("Tahoma", Font.BOLD, 12));
			timerTable.setBackground(new Color(220, 230, 255));
			timerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			timerTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			timerTable.setIntercellSpacing(new Dimension(4, 2));
			timerTable.setGridColor(new Color(158, 192, 226));
			TableColumn firstColumn = timerTable.getColumnModel().getColumn(0);
			TableColumn secondColumn = timerTable.getColumnModel().getColumn(1);
			TableColumn thirdColumn = timerTable.getColumnModel().getColumn(2);
			TableColumn fourthColumn = timerTable.getColumnModel().getColumn(3);
			TableColumn fifthColumn = timerTable.getColumnModel().getColumn(4);
			TableColumn sixthColumn = timerTable.getColumnModel().getColumn(5);
			TableColumn seventhColumn = timerTable.getColumnModel().getColumn(6);
			firstColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			secondColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			thirdColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			fourthColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			fifthColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			sixthColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			seventhColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			firstColumn.setPreferredWidth(30);
			secondColumn.setPreferredWidth(20);
			thirdColumn.setPreferredWidth(20);
			fourthColumn.setPreferredWidth(80);
			fifthColumn.setPreferredWidth(165);
			sixthColumn.setPreferredWidth(30);
			seventhColumn.setPreferredWidth(20);
			// saveTimerList finds the status and action by indexOf on these words, so a new entry
			// must contain one of them to be written differently.
			String[] status = { "Nothing", "StandBy" };
			sixthColumn.setCellEditor(new StatusComboEditor(this,status));
			sixthColumn.setCellRenderer(new StatusComboRenderer(this,status));
			String[] action = { "DVR", "NGRAB", "ZAP" };
			seventhColumn.setCellEditor(new ActionComboEditor(this,action));
			seventhColumn.setCellRenderer(new ActionComboRenderer(this,action));
			DefaultTableCellRenderer cellRenderer2 = new DefaultTableCellRenderer();
			cellRenderer2.setHorizontalAlignment(SwingConstants.CENTER);
			secondColumn.setCellRenderer(cellRenderer2);
			thirdColumn.setCellRenderer(cellRenderer2);
			// Popup menu with a single Remove item, handed to the timers mouse listener.
			JPopupMenu popupMenu = new JPopupMenu();
			JMenuItem item1 = new JMenuItem("Remove");
			popupMenu.add(item1);
			item1.addActionListener(new RemoveRowAction(this));
			timerTable.addMouseListener(new TimersMouseListener(this,popupMenu));
		}
		return timerTable;
	}


	/**
	 * Build Timer Scroll panel
	 * @return timerScroll
	 */
	private JScrollPane getTimerScroll() {
		if (timerScroll == null) {
			timerScroll = new JScrollPane();
			timerScroll.setBackground(new Color(220, 230, 255));
			timerScroll.setFont(new Font("Tahoma", Font.BOLD, 12));
			timerScroll.setViewportView(getTimerTable());
		}
		return timerScroll;
	}

	
	/**
	 * Build Info Scroll Pane
	 * @return infoScroll
	 */
	private JScrollPane getInfoScroll() {
		if (infoScroll == null) {
			infoScroll = new JScrollPane();
			infoScroll.setViewportView(getInfoArea());
		}
		return infoScroll;
	}

	/**
	 * Build Progress Bar
	 * @return progressBar
	 */
	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			// Range 0 to 100 until setProgressMaximum changes the maximum; the painted string
			// carries the status texts posted through showStatusText.
			progressBar = new JProgressBar(0,100);
			progressBar.setString("");
			progressBar.setStringPainted(true);
			progressBar.setFont(new Font("Tahoma", Font.BOLD, 12));
			progressBar.setBounds(new Rectangle(180, 435, 650, 15));
			progressBar.setMinimum(0);
		}
		return progressBar;
	}


	/**
	 * Build TabbedPane
	 * @return tabbedPane
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.setTabPlacement(JTabbedPane.TOP);
			tabbedPane.setName("");
			tabbedPane.setPreferredSize(new Dimension(30, 50));
			tabbedPane.setFont(new Font("Tahoma", Font.BOLD, 12));
			tabbedPane.setBounds(new Rectangle(180, 290, 650, 136));
			// Blank titles are placeholders; applyLanguage removes all tabs and adds them again
			// with localized titles in this same order. Other code selects tabs by index: 0 is the
			// description, 1 the timer list.
			tabbedPane.addTab("          ", null, getInfoScroll(), null);
			tabbedPane.addTab("          ", null, getTimerScroll(), null);
			tabbedPane.addTab("          ", null, getSearchPanel(), null);
			tabbedPane.addTab("          ", null, getSetupPanel(), null);
			tabbedPane.addTab("Info", null, getAboutPanel(), null);
			tabbedPane.addMouseListener(new SearchHoverCursor(this));
			tabbedPane.addChangeListener(new TabChangeListener(this));
		}
		return tabbedPane;
	}

	
	/**
	 * Build the Event Description text Area
	 * @return infoArea
	 */

	private JTextArea getInfoArea() {
		if (infoArea == null) {
			infoArea = new JTextArea();
			infoArea.setBackground(new Color(220, 230, 255));
			infoArea.setEditable(false);
			infoArea.setFont(new Font("Tahoma", Font.BOLD, 12));
			infoArea.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			infoArea.setLineWrap(true);
			infoArea.setWrapStyleWord(true);
			infoArea.setTabSize(8);
		}
		return infoArea;
	}


	/**
	 * Build the Day Selection Combo Box
	 * @return dayCombo
	 */
	private JComboBox getDayCombo() {
		if (dayCombo == null) {
			dayCombo = new JComboBox();
			dayCombo.setBounds(new Rectangle(185, 25, 130, 20));
			dayCombo.setBackground(new Color(255, 250, 200));
			dayCombo.setMaximumRowCount(8);
			dayCombo.setEnabled(true);
			dayCombo.addActionListener(new DaySelectListener(this));
			dayCombo.addMouseListener(new PanelHoverListener(this));
		}
		return dayCombo;
	}


	/**
	 * Build the Filter Selection Combo Box
	 * @return filterCombo
	 */
	private JComboBox getFilterCombo() {
		if (filterCombo == null) {
			filterCombo = new JComboBox();
			filterCombo.setBounds(new Rectangle(390, 25, 130, 20));
			filterCombo.setBackground(new Color(255, 250, 200));
			// Disabled until showEvents first fills it.
			filterCombo.setEnabled(false);
			filterCombo.setVisible(true);
			filterCombo.addActionListener(new SearchActionListener(this));
			filterCombo.addMouseListener(new RecordHoverCursor(this));
		}
		return filterCombo;
	}

	/**
	 * This method initializes ipField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getIpField() {
		if (ipField == null) {
			ipField = new JTextField();
			ipField.setBackground(new Color(255, 250, 200));
			// Placeholder text; initialize overwrites every setup field with the loaded or default
			// settings.
			ipField.setText("192.168.0.1");
			ipField.setBounds(new Rectangle(70, 5, 100, 20));
		}
		return ipField;
	}

	/**
	 * This method initializes userField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getUserField() {
		if (userField == null) {
			userField = new JTextField();
			userField.setBackground(new Color(255, 250, 200));
			userField.setText("root");
			userField.setBounds(new Rectangle(70, 30, 100, 20));
		}
		return userField;
	}

	/**
	 * This method initializes passwordField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getPasswordField() {
		if (passwordField == null) {
			passwordField = new JTextField();
			passwordField.setBackground(new Color(255, 250, 200));
			passwordField.setText("dreambox");
			passwordField.setBounds(new Rectangle(70, 55, 100, 20));
		}
		return passwordField;
	}

	/**
	 * This method initializes updateEpgButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getUpdateEpgButton() {
		if (updateEpgButton == null) {
			updateEpgButton = new JButton();
			updateEpgButton.setText("Update EPG");
			updateEpgButton.setMargin(new Insets(2, 2, 2, 2));
			updateEpgButton.setBounds(new Rectangle(180, 5, 105, 20));
			updateEpgButton.addActionListener(new RefreshActionListener(this));
			updateEpgButton.addMouseListener(new ToolbarHoverCursor(this));
		}
		return updateEpgButton;
	}


	/**
	 * Start a one-second repeating timer
	 *
	 */
	private void startClock() { 
		// The Swing timer fires on the event dispatch thread once a second and repeats by default;
		// no reference is kept, so nothing here stops it.
		new Timer(1000, new ClockActionListener(this)).start();
	}


	/**
	 * Load language file and create resource list
	 * @param lCode
	 */
	private void setLanguage(String lCode) {
		if (lCode== "default") 
			setDefaultLanguage();
		else {
			language = lCode;
			BufferedReader br=null;
			try {
				// Language files live under ./languages as code.lang; lines starting with '#' are
				// skipped and reading stops at a line starting with <EOF>.
				br = new BufferedReader(new FileReader("./languages/"+language+".lang"));
				String line=null;
				lang = new ArrayList();
				while ((line = br.readLine()) != null ) {
					if (line.startsWith("<EOF>")) {
						break;
					}
					else if(line.startsWith("#")) {
						if (debug)
							System.out.println(line);
						continue;
					}
					else 
						lang.add(line);
				}
				br.close();
				// Exactly 70 strings are required, one for each index used in the window; any
				// other count, for instance a file missing one line, falls back to the built-in
				// list.
				if (lang.size()!=70) {
					System.err.println("Language file is courrupt, set default.");
					language = "default";
					setDefaultLanguage();
				}
			}
			catch (Exception e) {
				// If the file cannot be opened, the message is printed and lang keeps the list it
				// held before.
				System.err.println(e.getMessage()+"\n");
			}
		}

	}


	/**
	 * Set default language
	 */
	private void setDefaultLanguage() {
		// The index in each trailing comment is the one other methods pass to lang.get, so entries
		// must stay in this order. Entry 65 is split by applyLanguage into seven weekday names
		// starting on Sunday.
		lang = new ArrayList();	
		lang.add("Themes");					//0
		lang.add("EPG Channels");			//1
		lang.add("Exit");					//2
		lang.add("Interrupt");				//3
		lang.add("Channel");				//4
		lang.add("Day");					//5
		lang.add("Hour");					//6
		lang.add("Title");					//7
		lang.add("Theme");					//8
		lang.add("Duration");				//9
		lang.add("Description");			//10
		lang.add("Timer List");				//11
		lang.add("Search");					//12
		lang.add("Setup");					//13
		lang.add("Day");					//14
		lang.add("Start");					//15
		lang.add("End");					//16
		lang.add("Channel");				//17
		lang.add("Title");					//18
		lang.add("Search string:");			//19
		lang.add("Go!");					//20
		lang.add("search in titles");		//21
		lang.add("search in summaries");	//22
		lang.add("Last searches:");			//23
		lang.add("Searching in titles ... wait."); 		//24	
		lang.add("Searching in summaries ... wait."); 	//25
		lang.add("IP Address:");			//26
		lang.add("UserName:");				//27
		lang.add("Password:");				//28
		lang.add("TCP Port:");				//29
		lang.add("Update EPG");				//30
		lang.add("Chann Filter");			//31
		lang.add("Local Offset:");			//32
		lang.add("Start Offset:");			//33
		lang.add("End Offset:");			//34
		lang.add("Language:");				//35
		lang.add("EPG Service:");			//36
		lang.add("Save Timer");				//37
		lang.add("Overlapping events:");	//38
		lang.add("Selected event:");		//39
		lang.add("it overlaps to event:");	//40
		lang.add("Repeat event");			//41
		lang.add("Chann Filter");			//42
		lang.add("Channels or Theme not found, update EPG."); //43
		lang.add("Languages Directory does not exist.");	//44
		lang.add("Channels file not found:");				//45
		lang.add("Themes file not found:");					//46
		lang.add("Titles file not found:");					//47
		lang.add("Retrieving channels name...");			//48
		lang.add("Retrieving themes and subthemes...");		//49
		lang.add("Retrieving titles...");					//50
		lang.add("Retrieving summaries...");				//51
		lang.add("Getting timerlist from:");				//52
		lang.add("Sending timerlist to:");					//53
		lang.add("Events found:");							//54
		lang.add("Channels");								//55
		lang.add("Themes");									//56	
		lang.add("Titles");									//57
		lang.add("Summaries");								//58
		lang.add("Timer enabled.");							//59
		lang.add("EPG succesfully updated.");				//60
		lang.add("Establishing connection to update EPG ...");//61
		lang.add("Done!");									//62
		lang.add("No events found.");						//63
		lang.add("Timerlist saved.");						//64
		lang.add("Sun,Mon,Tue,Wed,Thu,Fri,Sat");			//65
		lang.add("Configuration file not found.");			//66
		lang.add("Select SETUP panel and configure jGuidaEPG.");//67
		lang.add("Ftp connection Timed-out, check your settings."); //68
		lang.add("EPG Services file not found, use default service.");	//69	
	}

	
	/**
	 *  Apply loaded language
	 */
	private void applyLanguage() {
		// The two new items are added before the two old ones are removed, so the combo is never
		// empty and ends with the localized pair at indexes 0 and 1.
		sectionCombo.addItem(lang.get(0).toString());
		sectionCombo.addItem(lang.get(1).toString());
		sectionCombo.removeItemAt(0);
		sectionCombo.removeItemAt(0);
		JTableHeader tmpHeader = themesTable.getTableHeader();
		TableColumnModel column = tmpHeader.getColumnModel();
		column.getColumn(0).setHeaderValue(lang.get(0).toString());
		tmpHeader.repaint();
		exitButton.setText(lang.get(2).toString());		
		tmpHeader = eventTable.getTableHeader();
		column = tmpHeader.getColumnModel();
		column.getColumn(0).setHeaderValue(lang.get(4).toString());
		column.getColumn(1).setHeaderValue(lang.get(5).toString());
		column.getColumn(2).setHeaderValue(lang.get(6).toString());
		column.getColumn(3).setHeaderValue(lang.get(7).toString());
		column.getColumn(4).setHeaderValue(lang.get(8).toString());
		column.getColumn(5).setHeaderValue(lang.get(9).toString());
		tmpHeader.repaint();
		// Tabs are rebuilt rather than retitled; the lazy getters return the same component
		// instances, so their contents survive.
		tabbedPane.removeAll();
		tabbedPane.addTab(lang.get(10).toString(), null, getInfoScroll(), null);
		tabbedPane.addTab(lang.get(11).toString(), null, getTimerScroll(), null);
		tabbedPane.addTab(lang.get(12).toString(), null, getSearchPanel(), null);
		tabbedPane.addTab(lang.get(13).toString(), null, getSetupPanel(), null);
		tabbedPane.addTab("Info", null, getAboutPanel(), null);
		tmpHeader = timerTable.getTableHeader();
		column = tmpHeader.getColumnModel();
		column.getColumn(0).setHeaderValue(lang.get(14).toString());
		column.getColumn(1).setHeaderValue(lang.get(15).toString());
		column.getColumn(2).setHeaderValue(lang.get(16).toString());
		column.getColumn(3).setHeaderValue(lang.get(17).toString());
		column.getColumn(4).setHeaderValue(lang.get(18).toString());
		tmpHeader.repaint();
		searchLabel.setText(lang.get(19).toString());
		searchButton.setText(lang.get(20).toString());
		titlesCheck.setText(lang.get(21).toString());
		summariesCheck.setText(lang.get(22).toString());
		lastSearchesLabel.setText(lang.get(23).toString());
		ipLabel.setText(lang.get(26).toString());
		userLabel.setText(lang.get(27).toString());
		passwordLabel.setText(lang.get(28).toString());
		portLabel.setText(lang.get(29).toString());
		updateEpgButton.setText(lang.get(30).toString());
		channelFilterButton.setText(lang.get(31).toString());
		localOffsetLabel.setText(lang.get(32).toString());
		startOffsetLabel.setText(lang.get(33).toString());
		endOffsetLabel.setText(lang.get(34).toString());
		languageLabel.setText(lang.get(35).toString());
		serviceLabel.setText(lang.get(36).toString());
		saveTimerButton.setText(lang.get(37).toString());
		// With the built-in list, dayNames becomes Sun to Sat and dayMask takes the initials of
		// Monday through Saturday, then Sunday, giving MTWTFSS.
		dayNames =lang.get(65).toString().split(",");
		dayMask = dayNames[1].substring(0,1)+dayNames[2].substring(0,1)+
							dayNames[3].substring(0,1)+dayNames[4].substring(0,1)+dayNames[5].substring(0,1)+
							dayNames[6].substring(0,1)+dayNames[0].substring(0,1);
		// The day combo shows weekday names and is refilled; the event table is cleared because
		// its day column used the old names.
		fillDayCombo();
		for (int i=eventModel.getRowCount()-1; i>=0; i--) {
	    	eventModel.removeRow(i);
	    }
		clearInfoArea();
	}


	/**
	 *  Get the selected EPG service
	 */
	private void selectService() {
		// serviceLines and serviceCombo share indexes. The first "<>" field is the reference, and
		// satId is its seventh colon field. Text typed into the combo selects no entry.
		if (this.serviceCombo.getSelectedIndex()<0)
			return;
		String[] serviceFields = serviceLines.get(this.serviceCombo.getSelectedIndex()).toString().split("<>");
		serviceNameLabel.setText(serviceFields[0]);
		serviceRef = serviceFields[0];
		// The reference is split on ':' and index 6 kept: a reference a:b:c:d:e:f:g: gives g.
		satId = serviceRef.split(":")[6];
		if (debug)
			System.out.println("Sat ID:"+satId);
	}
	
	/**
	 * Load channels names and themes id
	  */ 

	private void loadChannels()  {
		BufferedReader br = null;
		try {			
			// Channel lines are 'name<>ref'; a line whose '<>' is missing or at position 0 is
			// skipped, and the n-th accepted line becomes channel number n.
			br = new BufferedReader(new FileReader(channelsFile));
			String line = null;
			channelNames = new ArrayList();
			channelRefs = new ArrayList();
			while ((line = br.readLine()) != null)   {
				if (line.indexOf("<>") > 0) {
					String[] fields = line.split("<>");
					channelNames.add(fields[0]);
					channelRefs.add(fields[1]);
				}
			}
			br.close();
		}  catch ( Exception e )   {
			infoArea.append(e+"\n");
		} 
		br = null;
		try {			
			// Theme lines are 'tag<>hexId<>name'; the hex id indexes idNames, so '1a' stores the
			// name at 26. A bad id stops the rest of the file and the exception is shown in the
			// info area.
			br = new BufferedReader(new FileReader(themesFile));
			String line = null;
			while ((line = br.readLine()) != null)   {
				if (line.indexOf("<>") > 0) {
					String[] fields = line.split("<>");
					idNames[Integer.parseInt(fields[1], 16)]=fields[2];
				}
			}
			br.close();
		}  catch ( Exception e )   {
			infoArea.append(e+"\n");
		} 
	}
	
	
	/**
	 * Load channels into filter
	  */ 

	private void loadChannelFilter() {
		// check carries over between rows: an entry that is neither 0 nor 1 repeats the previous
		// row's state, starting from checked. channelFilter needs an entry for every channel name.
		boolean check=true;
		for (int i=channelModel.getRowCount()-1; i>=0; i--) {
			channelModel.removeRow(i);
	    }
		for (int i=0;i<channelNames.size();i++) {
			if (Integer.parseInt(channelFilter.get(i).toString())==1)
				check = true;
			else if (Integer.parseInt(channelFilter.get(i).toString())==0)
				check=false;
			channelModel.addRow(new Object[] {check,channelNames.get(i).toString()});
		}

	}

	/**
	 * Load configuration file
	  */ 
	
	private void loadConfig()  {      
		BufferedReader br = null;
		boolean lastSearch=false;
		try {			
			// Lines are 'Key=Value' and are split on '=', so a value containing '=' keeps only its
			// first part; unknown keys are ignored. An exception ends reading, keeping every key
			// read before it.
			br = new BufferedReader(new FileReader(configFile));
			String line = null;
			while ((line = br.readLine()) != null)   {
				if (line!=null) {
					String[] fields = line.split("=");
					if (line.startsWith("IP=")){
						if(fields.length>1)
							boxIp=fields[1];
					}
					else if (line.startsWith("User=")){
						if(fields.length>1)
							boxUser=fields[1];
					}
					else if (line.startsWith("Password=")){
						if(fields.length>1)
							boxPassword=fields[1];
					}
					else if (line.startsWith("TCPPort=")){
						if(fields.length>1)
							tcpPort=Integer.parseInt(fields[1]);
					}
					else if (line.startsWith("LastEPGUpdate=")){
							lastEpgUpdate=Integer.parseInt(fields[1]);
					}
					else if (line.startsWith("EPGService=")){
						if(fields.length>1)
							defaultService=fields[1];
					}
					else if (line.startsWith("TimerOffStart=")){
						if(fields.length<2)
							timerOffStart=0;
						else 
							timerOffStart=Integer.parseInt(fields[1]);
					}
					else if (line.startsWith("TimerOffEnd=")){
						if(fields.length<2)
							timerOffEnd=0;
						else 
							timerOffEnd=Integer.parseInt(fields[1]);
					}
					else if (line.startsWith("LocalTimeOff=")){
						if(fields.length<2)
							localTimeOff=0;
						else 
							localTimeOff=Integer.parseInt(fields[1]);
					}
					else if (line.startsWith("EpgData=")){
						// EpgData holds four comma-separated integers: start, end, count and
						// range. It must come before ChannFilter, since channelCount sets the
						// filter length; saveConfig writes them in that order.
						if(fields.length>1) {
							String[] ds=fields[1].split(",");
							channelCount=Integer.parseInt(ds[0]);
							themeCount=Integer.parseInt(ds[1]);
							titleCount=Integer.parseInt(ds[2]);
							summaryCount=Integer.parseInt(ds[3]);
						}
					}
					else if (line.startsWith("ChannFilter=")){
						BigInteger bitFlag;
						if (fields.length>1)
							bitFlag = new BigInteger(fields[1],16);
						else
							bitFlag = new BigInteger("0",16);
						channelFilter = new ArrayList();
						// A bitmap whose binary form is shorter than channelCount is dropped, and
						// every channel is enabled.
						if (bitFlag.toString(2).length()>=channelCount) {
							// Index 0 is the marker bit saveConfig puts in front of the filter, so
							// copying starts at 1.
							for (int i = 1; i < bitFlag.toString(2).length() ; i++) {
								channelFilter.add((String.valueOf(bitFlag.toString(2).charAt(i))));
							}
							if (bitFlag.toString(2).length()<channelCount) 
								for (int i = bitFlag.toString(2).length(); i < channelCount; i++) 
									channelFilter.add("1");
						}
						else 
							for (int i = 0; i < channelCount; i++) {
								channelFilter.add("1");
							}
					}
					else if (line.startsWith("Language=")){
						if (fields.length>1)
							language=fields[1];
					}
					else if (line.startsWith("LastSearch:")){
						// Every later line that starts with '##' is one saved search; the text
						// after the marker is kept.
						lastSearch = true;
						lastSearches = new ArrayList(); 
					}
					if (lastSearch) {
						if (line.startsWith("##")) {
							fields = line.split("##");
							lastSearches.add(fields[1]);
						}
					}
				}
			}
			br.close();
		}  catch ( Exception e )   {
			// A missing or unreadable file leaves the field defaults, so initialize then uses
			// them.
			if (debug)
				System.err.println(e.getMessage()+"\n");
		} 
	}

	/**
	 * Save configuration file
	  */ 
	
	private void saveConfig()  {
		PrintStream ti = null;
		try {
			ti = new PrintStream(new FileOutputStream(configFile)); 
			// Values come straight from the setup fields, so whatever is typed there becomes the
			// stored settings; each line ends with CRLF.
			ti.print("IP="+ipField.getText()+"\r\n");
			ti.print("User="+userField.getText()+"\r\n");
			ti.print("Password="+passwordField.getText()+"\r\n");
			ti.print("TCPPort="+portField.getText()+"\r\n");
			// Text typed into the service combo selects no entry: the service in use is kept.
			ti.print("EPGService="+(this.serviceCombo.getSelectedIndex()<0 ? serviceRef : serviceLines.get(this.serviceCombo.getSelectedIndex()).toString())+"\r\n");
			ti.print("LastEPGUpdate="+lastEpgUpdate+"\r\n");
			ti.print("TimerOffStart="+startOffsetField.getText()+"\r\n");
			ti.print("TimerOffEnd="+endOffsetField.getText()+"\r\n");
			ti.print("LocalTimeOff="+localOffsetField.getText()+"\r\n");
			ti.print("EpgData="+channelCount+","+themeCount+","+titleCount+","+summaryCount+"\r\n");
			// The leading '1' keeps leading zero entries through the BigInteger conversion: filter
			// 1,0,0,1 becomes binary 11001, written as hex 19, and loadConfig drops the first bit
			// on reading.
			String tmp="1";
			for (int i=0; i<channelFilter.size();i++) {
				tmp+=channelFilter.get(i);
			}
			BigInteger bitFlag = new BigInteger(tmp,2);
			ti.print("ChannFilter="+bitFlag.toString(16)+"\r\n");
			ti.print("Language="+language+"\r\n");
			ti.print("LastSearch:\r\n");
			// Only the first 15 items of the last-search combo are written; runSearch inserts new
			// searches at index 0, so the oldest ones drop off first.
			int srcNumber = lastSearchCombo.getItemCount();
			if (srcNumber>15)
				srcNumber=15;
			for (int i=0; i<srcNumber;i++)
				ti.print("##"+lastSearchCombo.getItemAt(i).toString()+"\r\n");
			ti.close();
		}
		catch ( Exception e )   {
			infoArea.append(e+"\n");
		}      	
	}


	/**
	 * Start EPG update task
	 */

	private void startUpdateEpgTask() {
		activeTask = new UpdateEpgTask(this);
		activeTask.start();
	}

	/**
	 * Call the EPG Update
	 * @return status text
	  */ 
	
	final Object updateEpg() {
		// Runs on the task's thread. The setup fields are read first, so the update uses what is
		// typed, not what was loaded.
		boxIp = ipField.getText();
		boxUser = userField.getText();
		boxPassword = passwordField.getText();
		tcpPort = Integer.parseInt(portField.getText());
		showStatusText(lang.get(61).toString());
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
		tabbedPane.setSelectedIndex(0);
		// Turns the exit button into the interrupt button and locks the tabs and timer table until
		// the matching toggle after the work or in the catch.
		toggleRunning();		
		try {
			FtpHelper ftp = new FtpHelper(this);
			if (!ftp.ftpLogin(boxIp, boxUser, boxPassword))
				throw new InterruptedException();
			// A failed upload takes the same path.
			boolean sent = ftp.upload("jguidatcp", "jguidatcp", tmpDir);
			ftp.ftpLogout();
			if (!sent)
				throw new InterruptedException();
			// Records the tuned service, switches to the guide service for the session and
			// switches back afterwards.
			fetchCurrentService(boxIp);
			zapToService(boxIp, serviceRef);
			TelnetSession telnet = new TelnetSession(this);
			try {
				// Port 23 is the standard telnet port; the session is given this window.
				telnet.connect(boxIp, 23);
			} catch (Exception e) {
				showMessage("Telnet: " +e.getMessage()+"\n");
				throw new InterruptedException();
			}
			zapToService(boxIp, currentService);
			updateLastEpgTime();
			// A cancel that arrived during the work is seen here.
			if (Thread.currentThread().isInterrupted())
				throw new InterruptedException();
		} 
		catch (InterruptedException ie) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// A cancel has toggled back already; a failed login or telnet has not.
			if (!Thread.currentThread().isInterrupted())
				toggleRunning();
			return "Interrupted";
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		toggleRunning();
		// Start parsing
		if (new File(themesFile).exists())
			loadChannels();
		fillDayCombo();
		if (new File(themesFile).exists())
			loadSection(sectionCombo.getSelectedItem().toString());
		startSummariesTask();
		// Saving stores the new LastEPGUpdate value together with the setup fields.
		saveConfig();
		// Returns lang entry 60 on success; any failure above returns the text Interrupted
		// instead.
		return lang.get(60).toString();
	}	

	/**
	 * Start timer list load task
	 */
	private void startLoadTimerTask() {
		activeTask = new LoadTimerTask(this);
		activeTask.start();
	}
	
	/**
	 * Download timerlist file from the receiver and 
	 * parse it for load it in the timerlist table
	 * @return Status
	  */ 

	final Object loadTimerList() {
		// These locals carry values across the lines of one record. A record is complete at its
		// #DURATION line; after writing, only desc, actvField, typeField and multi are reset, so
		// other values carry into the next record.
		String serviceName = null;
		String desc = null;
		String actvField = null;
		String typeField =null;
		String status = "Nothing";
		String action = "DVR";
		String serviceRef = null;
		String timeEnd = null;
		String dateBegin = null;
		String timeBegin = null;
		String year = null;
		String day = null;
		String month = null;
		String hour = null;
		String minute = null;
		String typeHex = null;
		String typeBin =null; 
		boolean multi = false;
		boolean write=false;
		boxIp = ipField.getText();
		boxUser = userField.getText();
		boxPassword = passwordField.getText();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		showStatusText(lang.get(52).toString() +this.boxIp);
		tabbedPane.setEnabled(false);
		timerTable.setEnabled(false);
		FtpHelper ftp = new FtpHelper(this);
		// If the login or the download fails, nothing is read, the table is left as it was, and
		// the time-out message is returned.
		boolean downloaded = ftp.ftpLogin(boxIp, boxUser, boxPassword) && ftp.download(timerFile,timerFile,remoteDir);
		ftp.ftpLogout();
		if (downloaded) {
			BufferedReader brt = null;
			try {
				brt = new BufferedReader(new FileReader(timerFile));
				// A new key list is started; rows are appended to timerModel in the order records
				// are read.
				timerEventKeys = new ArrayList();
				String aLine = null;
				while ((aLine = brt.readLine()) != null) {
					if (aLine != null) {
						// #SERVICE lines are colon-separated; fields 4 to 6 form the key compared
						// with channelRefs, and the last match sets serviceName. With no match the
						// name of the previous record stays.
						if(aLine.startsWith("#SERVICE:")) {
							String[] svrField = aLine.split(":");
							serviceRef = svrField[4]+":"+svrField[5]+":"+svrField[6]; 
							for (int idx=0; idx < channelRefs.size(); idx++) {
								if (channelRefs.get(idx).equals(serviceRef))
									serviceName = channelNames.get(idx).toString();
							}
						}				
						// The description is the text between the first and second '/', matching
						// the '#DESCRIPTION: /text' form saveTimerList writes.
						if (aLine.startsWith("#DESCRIPTION:")) {
							String[] descTmp = aLine.split("/");
							desc=descTmp[1];
							if (debug)
								System.err.println(desc);
						}
						if (aLine.startsWith("#LAST_ACTIVATION")) {
							String[] actvTmp = aLine.split(" ");
							actvField=actvTmp[1];
						}
						// The decimal type is turned into at least seven hex digits, and the first
						// two become eight bits: the top bit is the standby flag, the rest mark
						// repeat days. Example: 44 gives 000002c, bits 00000000 and digit c, a
						// one-off DVR timer with status Nothing.
						if (aLine.startsWith("#TYPE")) {
							String[] typeTmp = aLine.split(" ");
							typeField=typeTmp[1];
							typeHex = Integer.toHexString(Integer.parseInt(typeField)); 
							if (typeHex.length()==1)  
								typeHex="000000"+typeHex;
							else if (typeHex.length()==2)
								typeHex="00000"+typeHex;
							else if (typeHex.length()==3) 
								typeHex="0000"+typeHex;
							else if (typeHex.length()==4)
								typeHex="000"+typeHex;
							else if (typeHex.length()==5)
								typeHex="00"+typeHex;
							else if (typeHex.length()==6)
								typeHex="0"+typeHex;
							typeBin=Integer.toBinaryString(Integer.parseInt(typeHex.substring(0,2),16)); 
							if (typeBin.length()==1) 
								typeBin="0000000"+typeBin;   
							else if (typeBin.length()==2) 
								typeBin="000000"+typeBin;
							else if (typeBin.length()==3)  
								typeBin="00000"+typeBin;
							else if (typeBin.length()==4) 
								typeBin="0000"+typeBin;
							else if (typeBin.length()==5) 
								typeBin="000"+typeBin;
							else if (typeBin.length()==6) 
								typeBin="00"+typeBin;
							else if (typeBin.length()==7) 
								typeBin="0"+typeBin;
							// The seventh hex digit picks the Act column: c gives DVR, 4 gives
							// NGRAB, 2 gives ZAP. Any other digit keeps the action left by the
							// previous record, which starts as DVR.
							String modeHexDgt=typeHex.substring(6,7);
							if (modeHexDgt.indexOf("c")>=0) 
								action="DVR";
							else if (modeHexDgt.indexOf("4")>=0)
								action="NGRAB";
							else if (modeHexDgt.indexOf("2")>=0)
								action="ZAP";
							if (typeBin.startsWith("1")) 
								status="StandBy";
							else 
								status="Nothing";
							// Any bit other than the standby bit marks a repeating timer; the bit
							// string is read as a decimal number, so 10000000 means the standby
							// bit alone.
							if (Integer.parseInt(typeBin)!=0&&Integer.parseInt(typeBin)!=10000000)
								multi = true;
							else 
								multi = false;
							if (debug)
								System.err.println(typeHex+" "+typeBin+" "+action+" "+status+" Multi: "+multi);
						}
						// The value is seconds added to 1970-01-01 00:00 in the local calendar. A
						// one-off timer also gets localTimeOff seconds: 1000 with offset 3600
						// shows as 01/01 at 01:16.
						if (aLine.startsWith("#TIME_BEGIN")) {
							String[] timeBeginTmp = aLine.split(" ");
							Calendar beginCal = Calendar.getInstance();
							beginCal.set(1970,0,1,0,0,0);
							beginCal.add(Calendar.SECOND,Integer.parseInt(timeBeginTmp[1]));
							if (!multi) 
								beginCal.add(Calendar.SECOND, localTimeOff);
							else 
								beginCal.add(Calendar.HOUR, dstSavingsHours);
							year= String.valueOf(beginCal.get(Calendar.YEAR));
							day = String.valueOf(beginCal.get(Calendar.DAY_OF_MONTH));
							if (Integer.parseInt(day)<10) 
								day="0"+day;
							month = String.valueOf(beginCal.get(Calendar.MONTH)+1);
							if (Integer.parseInt(month)<10) 
								month="0"+month;
							hour = String.valueOf(beginCal.get(Calendar.HOUR_OF_DAY));
							if (Integer.parseInt(hour)<10) 
								hour="0"+hour;
							minute = String.valueOf(beginCal.get(Calendar.MINUTE));
							if (Integer.parseInt(minute)<10) 
								minute="0"+minute;
							dateBegin= day +"/"+month;
							timeBegin =hour+":"+minute;
						}
						// #DURATION must follow #TIME_BEGIN, because the end is rebuilt from the
						// date and time that line set plus these seconds. Example: start 20:30 and
						// 5400 seconds give 22:00; an end after midnight shows its time only.
						if (aLine.startsWith("#DURATION")) {
							String[] endTimeTMP = aLine.split(" ");
							Calendar endCal = Calendar.getInstance();
							endCal.set(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day), Integer.parseInt(hour), Integer.parseInt(minute), 0);
							endCal.add(Calendar.SECOND, Integer.parseInt(endTimeTMP[1]));
							String endHourTMP= String.valueOf(endCal.get(Calendar.HOUR_OF_DAY));
							if (Integer.parseInt(endHourTMP)<10) 
								endHourTMP="0"+endHourTMP;
							String endMinuteTMP = String.valueOf(endCal.get(Calendar.MINUTE));
							if (Integer.parseInt(endMinuteTMP)<10) 
								endMinuteTMP="0"+endMinuteTMP;
							timeEnd =endHourTMP+":"+endMinuteTMP;
							write=true;
						} 
						if(write==true) {
							if (multi) {
								try {
									// repeating timer: build the weekday mask shown in the date column
									char[] weekDays = "_______".toCharArray();
									char[] flagBits = typeBin.toCharArray();
									if (flagBits[7]=='1')	
										weekDays[0]=dayMask.charAt(0);
									if (flagBits[6]=='1')	
										weekDays[1]=dayMask.charAt(1);
									if (flagBits[5]=='1')	
										weekDays[2]=dayMask.charAt(2);							
									if (flagBits[4]=='1')	
										weekDays[3]=dayMask.charAt(3);
									if (flagBits[3]=='1')	
										weekDays[4]=dayMask.charAt(4);
									if (flagBits[2]=='1')	
										weekDays[5]=dayMask.charAt(5);
									if (typeHex.substring(2).startsWith("c"))	
										weekDays[6]=dayMask.charAt(6);
									dateBegin= new String(weekDays);
								} catch (Exception e) {
									System.err.println (e);
								}
							}
							// The row and its key are added together so their indexes stay equal;
							// the key keeps the raw type and last activation for saveTimerList.
							timerModel.addRow(new Object[] {dateBegin,timeBegin,timeEnd,serviceName,desc,status,action});
							timerEventKeys.add(serviceRef+"<>"+typeField+"<>"+actvField);
							write= false;
							desc=null;
							actvField=null;
							typeField=null;
							multi= false;
						}
					}
				}
				brt.close();
			} catch (Exception e) {
				this.infoArea.append(e.getMessage()+"\n"); 
			}
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			tabbedPane.setEnabled(true);
			timerTable.setEnabled(true);
			this.timerLoaded = true;
			return lang.get(59).toString();
		}
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		tabbedPane.setEnabled(true);
		timerTable.setEnabled(true);
		// Lang entry 68, the time-out message, is returned for a failed login or download alike.
		return lang.get(68).toString();
	}
	
	
	/**
	 * Start timer list save task
	 */

	private void startSaveTimerTask() {
		activeTask = new SaveTimerTask(this);
		activeTask.start();
	}


	/**
	 * Save timerlist file into dreambox and reload it
	 * @return status
	 */

	final Object saveTimerList() {
		// Each service line written is this prefix, the key's service part, ':', satId and this
		// suffix.
		String servicePrefix = "1:0:1:";
		String serviceSuffix = ":0:0:0:";
		boxIp = ipField.getText();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.showStatusText(lang.get(53).toString()+this.boxIp);
		tabbedPane.setEnabled(false);
		timerTable.setEnabled(false);
		PrintStream ti = null;
		try {
			// The local timer file is rewritten from the table, replacing the downloaded copy,
			// before it is uploaded.
			ti = new PrintStream(new FileOutputStream(timerFile)); 
			ti.print("#NAME Timerlist"+"\r\n");
			for (int i=0;i<timerModel.getRowCount();i++) {
				boolean repeating = false;
				String[] startTimeTMP = String.valueOf(timerTable.getValueAt(i, 1)).split(":");
				String[] endTimeTMP = String.valueOf(timerTable.getValueAt(i, 2)).split(":");
				Calendar startCalendar = Calendar.getInstance();
				Calendar endCalendar = Calendar.getInstance();
				// A date cell holds dd/MM and a mask cell has no '/'. Dated rows use the year of
				// calendar; mask rows use 1970-01-01 only so the duration can be computed.
				if (String.valueOf(timerTable.getValueAt(i, 0)).indexOf("/")>0) { 
					String[] startDateTMP = String.valueOf(timerTable.getValueAt(i, 0)).split("/");
					startCalendar.set(calendar.get(Calendar.YEAR), Integer.parseInt(startDateTMP[1])-1, Integer.parseInt(startDateTMP[0]), Integer.parseInt(startTimeTMP[0]), Integer.parseInt(startTimeTMP[1]), 0);
					endCalendar.set(calendar.get(Calendar.YEAR), Integer.parseInt(startDateTMP[1])-1, Integer.parseInt(startDateTMP[0]), Integer.parseInt(endTimeTMP[0]), Integer.parseInt(endTimeTMP[1]), 0);
				} else { 
					startCalendar.set(1970,0,1, Integer.parseInt(startTimeTMP[0]), Integer.parseInt(startTimeTMP[1]), 0);
					endCalendar.set(1970,0,1, Integer.parseInt(endTimeTMP[0]), Integer.parseInt(endTimeTMP[1]), 0);
					repeating=true;
				}
				// Only hours are compared: 23:30 to 00:30 moves the end to the next day and gives
				// a duration of 3600 seconds.
				if (Integer.parseInt(endTimeTMP[0])<Integer.parseInt(startTimeTMP[0])) { 
					endCalendar.add(Calendar.DATE, 1);  //increase end timer by one day
				}
				String[] keyFields = String.valueOf(timerEventKeys.get(i)).split("<>");
				if (debug)
					System.out.println("Event ID:"+timerEventKeys.get(i));
				String serviceField = servicePrefix+keyFields[0]+":"+satId+ serviceSuffix;		
				String descriptionField = String.valueOf(timerTable.getValueAt(i, 4));
				// The stored type is rebuilt: the status column rewrites the top bit of its first
				// byte and the action column its low hex digits. Type 44 with StandBy and DVR
				// gives hex 800002c, written as 134217772; with Nothing and ZAP it gives 000022,
				// written as 34. NGRAB replaces the last five digits with 20024.
				String typeFieldHex = Integer.toHexString(Integer.parseInt(keyFields[1]));
				if (typeFieldHex.length()==1)  
					typeFieldHex="000000"+typeFieldHex;
				else if (typeFieldHex.length()==2)
					typeFieldHex="00000"+typeFieldHex;
				else if (typeFieldHex.length()==3) 
					typeFieldHex="0000"+typeFieldHex;
				else if (typeFieldHex.length()==4)
					typeFieldHex="000"+typeFieldHex;
				else if (typeFieldHex.length()==5)
					typeFieldHex="00"+typeFieldHex;
				else if (typeFieldHex.length()==6)
					typeFieldHex="0"+typeFieldHex;
				String typeFlag = Integer.toBinaryString(Integer.parseInt(typeFieldHex.substring(0,2),16));
				if (typeFlag.length()==1)  
					typeFlag="0000000"+typeFlag;
				else if (typeFlag.length()==2)
					typeFlag="000000"+typeFlag;
				else if (typeFlag.length()==3) 
					typeFlag="00000"+typeFlag;
				else if (typeFlag.length()==4)
					typeFlag="0000"+typeFlag;
				else if (typeFlag.length()==5)
					typeFlag="000"+typeFlag;
				else if (typeFlag.length()==6)
					typeFlag="00"+typeFlag;
				else if (typeFlag.length()==7)
					typeFlag="0"+typeFlag;
				if (debug)
					System.out.println(typeFieldHex+" "+typeFlag);
				if (timerTable.getValueAt(i, 5).toString().indexOf("Nothing")>=0) {
					typeFlag="0"+typeFlag.substring(1,typeFlag.length());
				}
				else if (timerTable.getValueAt(i, 5).toString().indexOf("StandBy")>=0)	{
					typeFlag="1"+typeFlag.substring(1,typeFlag.length());									
				}
				BigInteger bigInt = new BigInteger(typeFlag, 2);
				String typeHex = bigInt.toString(16)+typeFieldHex.substring(2,typeFieldHex.length());
				// modify type hex digit for DVR, NGRAB or ZAP timer
				if (timerTable.getValueAt(i, 6).toString().indexOf("DVR")>=0) 
					typeHex = typeHex.substring(0,typeHex.length()-1)+"c";
				else if (timerTable.getValueAt(i, 6).toString().indexOf("NGRAB")>=0)
					typeHex = typeHex.substring(0,typeHex.length()-5)+"20024";
				else if (timerTable.getValueAt(i, 6).toString().indexOf("ZAP")>=0) 
					typeHex = typeHex.substring(0,typeHex.length()-1)+"2";
				Calendar epochCalendar = Calendar.getInstance();
				epochCalendar.set(1970, 0, 1, 0, 0, 0);
				// Whole seconds only: the calendars keep the milliseconds of their creation.
				epochCalendar.set(Calendar.MILLISECOND, 0);
				startCalendar.set(Calendar.MILLISECOND, 0);
				endCalendar.set(Calendar.MILLISECOND, 0);
				// Whole seconds from local 1970-01-01 minus localTimeOff, the inverse of what
				// loadTimerList adds to one-off timers.
				int timeBeginField = Integer.parseInt(String.valueOf((startCalendar.getTimeInMillis()-epochCalendar.getTimeInMillis())/1000L-localTimeOff));
				int durDecimal = Integer.parseInt(String.valueOf((endCalendar.getTimeInMillis()-startCalendar.getTimeInMillis())/1000L));
				ti.print("#SERVICE: " +serviceField+"\r\n");
				ti.print("#DESCRIPTION: /"+descriptionField+"\r\n");
				if (repeating) {
					// repeating timer: rebuild the weekday bits from the day mask
					char[] daysBin = null;
					String status = timerTable.getValueAt(i, 5).toString();
					if (status.indexOf("Nothing")>=0)	
						daysBin = "00000000".toCharArray();
					else if (status.indexOf("StandBy")>=0)	
						daysBin = "10000000".toCharArray();
					char[] daysMask = timerTable.getValueAt(i, 0).toString().toCharArray();
					if (daysMask[0]==dayMask.charAt(0))
						daysBin[7]='1';
					if (daysMask[1]==dayMask.charAt(1))
						daysBin[6]='1';
					if (daysMask[2]==dayMask.charAt(2))
						daysBin[5]='1';
					if (daysMask[3]==dayMask.charAt(3))
						daysBin[4]='1';
					if (daysMask[4]==dayMask.charAt(4))
						daysBin[3]='1';
					if (daysMask[5]==dayMask.charAt(5))
						daysBin[2]='1';
					if (daysMask[6]==dayMask.charAt(6))
						daysBin[1]='1';
					bigInt = new BigInteger(String.valueOf(daysBin), 2);
					if (daysMask[6]==dayMask.charAt(6))
						typeHex = bigInt.toString(16)+"C"+typeHex.substring(typeHex.length()-4,typeHex.length());
					else
						typeHex = bigInt.toString(16)+"4"+typeHex.substring(typeHex.length()-4,typeHex.length());
					ti.print("#LAST_ACTIVATION "+keyFields[2]+"\r\n");
					// A repeating timer starts at a time of day: 20:30 with localTimeOff 3600
					// gives 73800 minus 3600, which is 70200.
					timeBeginField = Integer.parseInt(startTimeTMP[0])*3600+Integer.parseInt(startTimeTMP[1])*60-localTimeOff;
				}
				if (debug)
					System.err.println(typeHex+" "+bigInt.toString());
				ti.print("#TYPE "+new BigInteger(typeHex, 16).toString()+"\r\n");
				ti.print("#TIME_BEGIN "+timeBeginField+"\r\n");
				ti.print("#DURATION "+ durDecimal+"\r\n");
			}
			ti.close(); 
		} 
		catch ( Exception e )   {
			this.infoArea.append(e+"\n");
		}
		// Rows and keys are cleared together, so their indexes stay aligned for the next load.
		for (int x=timerModel.getRowCount()-1; x>=0; x--) {
			timerModel.removeRow(x);
		}
		timerEventKeys.clear();
		// upload the timer list to the receiver
		FtpHelper ftp = new FtpHelper(this);
		boolean sent = false;
		if (ftp.ftpLogin(boxIp, boxUser, boxPassword)) {
			sent = ftp.upload(timerFile, timerFile, remoteDir);
			ftp.ftpLogout();
		}
		// The reload command is sent whether or not the upload succeeded, and its reply is not
		// checked.
		sendCgiCommand(boxIp, "reloadTimerList");
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		tabbedPane.setEnabled(true);
		timerTable.setEnabled(true);
		// Hides the save button and clears the loaded and modified flags, so the table counts as
		// not loaded.
		this.saveTimerButton.setVisible(false);
		timerLoaded = false;
		timerModified = false;
		this.tabbedPane.setSelectedIndex(0);
		// A list the box did not receive gets the time-out message.
		return (sent ? lang.get(64) : lang.get(68)).toString();
	}

	/**
	 * Perform overlap check of a new timer with the existing timers
	 * @return overlap text, or null when there is no overlap
	   */

	private final String findOverlap(Calendar startCal,Calendar endCal, String newEvent) {
		if (debug)	
			System.out.println("New    event from "+startCal.getTime()+" to "+endCal.getTime());
		String[] dur = new String[2];
		// Rows are checked in table order, and the first conflict found is returned with both
		// event texts; later conflicts are not reported.
		for (int j=0;j<timerModel.getRowCount();j++) {
			String[] sTime = String.valueOf(timerTable.getValueAt(j, 1)).split(":");
			String[] eTime = String.valueOf(timerTable.getValueAt(j, 2)).split(":");
			// Dated rows are placed in the current year of the startup calendar and compared as
			// absolute times. An end before its start moves to the next day.
			if (String.valueOf(timerTable.getValueAt(j, 0)).indexOf("/")>0) {
				String str = String.valueOf(timerTable.getValueAt(j, 0))+" "+String.valueOf(timerTable.getValueAt(j, 1))+" "+String.valueOf(timerTable.getValueAt(j, 2))+" "+String.valueOf(timerTable.getValueAt(j, 3))+" "+String.valueOf(timerTable.getValueAt(j, 4));
				String[] dateSplit = String.valueOf(timerTable.getValueAt(j, 0)).split("/");
				Calendar startCalSpecial = Calendar.getInstance();
				startCalSpecial.set(calendar.get(Calendar.YEAR), Integer.parseInt(dateSplit[1])-1, Integer.parseInt(dateSplit[0]), Integer.parseInt(sTime[0]), Integer.parseInt(sTime[1]), 0);
				Calendar endCalSpecial = Calendar.getInstance();
				endCalSpecial.set(calendar.get(Calendar.YEAR), Integer.parseInt(dateSplit[1])-1, Integer.parseInt(dateSplit[0]), Integer.parseInt(eTime[0]), Integer.parseInt(eTime[1]), 0);
				if (endCalSpecial.getTimeInMillis()<startCalSpecial.getTimeInMillis())
					endCalSpecial.add(Calendar.DAY_OF_MONTH, 1);
				if (debug)
					System.out.println("Stored event from "+startCalSpecial.getTime()+" to "+endCalSpecial.getTime());
				// Any intersection counts, but ends that only touch do not: new 20:00-21:00
				// against stored 20:30-22:00 passes the second test, while new 21:00-22:00 against
				// stored 20:00-21:00 passes none.
				if ((startCal.getTimeInMillis()<=startCalSpecial.getTimeInMillis()&&endCal.getTimeInMillis()>=endCalSpecial.getTimeInMillis())||
					(startCal.getTimeInMillis()<=startCalSpecial.getTimeInMillis()&&endCal.getTimeInMillis()>startCalSpecial.getTimeInMillis())||
					(startCal.getTimeInMillis()>=startCalSpecial.getTimeInMillis()&&endCal.getTimeInMillis()<=endCalSpecial.getTimeInMillis())||
					(startCal.getTimeInMillis()>=startCalSpecial.getTimeInMillis()&&startCal.getTimeInMillis()<endCalSpecial.getTimeInMillis()))
					return lang.get(39)+" \r\n"+newEvent+"\r\n"+"\r\n"+lang.get(40)+" \r\n"+str;
			}
			else {
	    		// Mask index 0 is Monday. DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so
	    		// subtracting 2 and mapping -1 to 6 gives Monday 0 through Sunday 6; dayNames starts on Sunday.
	    		char[] dateCheck = 	String.valueOf(timerTable.getValueAt(j, 0)).toCharArray() ;
	    		int pos =startCal.get(Calendar.DAY_OF_WEEK)-2;
	    		if (pos<0)
	    			pos=6;
	    		if (dateCheck[pos]!='_') {
	    			String str = dayNames[(pos+1)%7]+" "+String.valueOf(timerTable.getValueAt(j, 1))+" "+String.valueOf(timerTable.getValueAt(j, 2))+" "+String.valueOf(timerTable.getValueAt(j, 3))+" "+String.valueOf(timerTable.getValueAt(j, 4));
	    			Calendar startCalRep = Calendar.getInstance();
	    			// The stored time is placed on the new event's own date, so only the weekday
	    			// on which the new event starts is checked.
	    			startCalRep.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), Integer.parseInt(sTime[0]), Integer.parseInt(sTime[1]), 0);
	    			Calendar endCalRep = Calendar.getInstance();
	    			endCalRep.set(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), Integer.parseInt(eTime[0]), Integer.parseInt(eTime[1]), 0);
	    			if (endCalRep.getTimeInMillis()<startCalRep.getTimeInMillis())
	    				endCalRep.add(Calendar.DAY_OF_MONTH, 1);
	    			if (debug)
	    				System.out.println("Stored event from "+startCalRep.getTime()+" to "+endCalRep.getTime());
	    			// Here touching ends do count: a new event that starts exactly when the stored
	    			// one ends passes the third test.
	    			if ((startCal.getTimeInMillis()<startCalRep.getTimeInMillis()&&endCal.getTimeInMillis()>=startCalRep.getTimeInMillis())||
	    				(startCal.getTimeInMillis()>=startCalRep.getTimeInMillis()&&endCal.getTimeInMillis()<=endCalRep.getTimeInMillis())||
	    				(startCal.getTimeInMillis()<=endCalRep.getTimeInMillis()&&endCal.getTimeInMillis()>endCalRep.getTimeInMillis())||
	    				(startCal.getTimeInMillis()<startCalRep.getTimeInMillis()&&endCal.getTimeInMillis()>endCalRep.getTimeInMillis())	)
	    				return lang.get(39)+" \r\n"+newEvent+"\r\n"+"\r\n"+lang.get(40)+" \r\n"+str;
	    		}
			}
		}
		// Returns null when no row conflicts.
		return null;
	}

	/**
	 * Toggling exit button text and tabbed pane status 
	   */

	private void toggleRunning() {
		// The exit button's label is the running flag: showing lang entry 3 means a task is
		// running. Calls must come in pairs so the label and the locks end where they began.
		if (this.exitButton.getText().equals(lang.get(3).toString())) {
			this.exitButton.setText(lang.get(2).toString());
			tabbedPane.setEnabled(true);
			timerTable.setEnabled(true);
		}
		else {
			this.exitButton.setText(lang.get(3).toString());
			tabbedPane.setEnabled(false);
			timerTable.setEnabled(false);
		}
		
	}
	
	/**
	 *  Store the time of the last EPG update
	 *  
	 */

	private void updateLastEpgTime() {
		Calendar now =  Calendar.getInstance();
		Calendar epoch = Calendar.getInstance();
		// Uses the same local 1970 base as fillDayCombo and loadTimerList, so the stored seconds
		// map back to the same local date.
		epoch.set(1970, 0, 1, 0, 0, 0);
		long numSeconds = (now.getTimeInMillis()-epoch.getTimeInMillis())/1000;
		lastEpgUpdate=Integer.parseInt(String.valueOf(numSeconds));
	}

	/**
	 * Start a client thread for the given host and port
	 * @param host
	 * @param port
	 */

	private void startLogClient(String host, int port) {
		// The reader and the client thread both get this window; the thread is started and no
		// reference is kept.
		LogSocketReader read = new LogSocketReader(this);
		LogClientThread log = new LogClientThread(this,read, host, port);
		log.start();
	}
	
	/**
	 * Create the day filter combo box
	  */

	private void fillDayCombo() {
		Calendar cal = Calendar.getInstance();
		// Seven consecutive dates from the day of the last update, each shown as dd-MM-yyyy plus
		// the weekday name; dayDates holds the bare dates at the same indexes.
		cal.set(1970, 0, 1, 0, 0, 0);
		cal.add(Calendar.SECOND, lastEpgUpdate);
		SimpleDateFormat sdf = null;
		int firstDay=0;
		String dayName=null;
		dayCombo.removeAllItems();
		dayCombo.addItem("<All Days>");
		dayDates = new ArrayList();
		dayDates.add("<All Days>");
		for (int i=1;i<=7;i++) {
			// Only the day of month is compared. If today is not among the seven dates, firstDay
			// stays 0 and all days are selected.
			if (cal.get(Calendar.DAY_OF_MONTH)==calendar.get(Calendar.DAY_OF_MONTH)) { 
				firstDay=i;
			}
			dayName = dayNames[cal.get(Calendar.DAY_OF_WEEK)-1];
			sdf = new SimpleDateFormat("dd-MM-yyyy");
			dayCombo.addItem(sdf.format(cal.getTime())+"   "+dayName);
			dayDates.add(sdf.format(cal.getTime()));	
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// Before 06:00 the previous date is chosen, since the guide day runs from 06:00 to 06:00:
		// at 03:00 on a Wednesday, Tuesday's entry is selected.
		if (calendar.get(Calendar.HOUR_OF_DAY)<6&&firstDay>1)
			firstDay--;
		dayCombo.setSelectedIndex(firstDay);
		fillHourCombo();
		this.filterCombo.addItem("<"+lang.get(0).toString()+">");
	}
	

	/**
	 * Create the hour filter combo box
	  */

	private void fillHourCombo() {
		// Index 0 is the no-filter placeholder; the hours follow the guide day, 06:00 to 23:00
		// then 00:00 to 05:00, 25 items in all. showEvents takes the hour from the text before
		// ':'.
		this.hourCombo.removeAllItems();
		this.hourCombo.addItem("<"+lang.get(6).toString()+">");
		String value = null;
		for (int i=6;i<24;i++) {
			if (i<10)
				value = "0"+i+":00";
			else	
				value = i+":00";
			this.hourCombo.addItem(value);
		}
		for (int i=0;i<6;i++) {
			value = "0"+i+":00";
			this.hourCombo.addItem(value);
		}
		this.hourCombo.setSelectedIndex(0);
	}
	
	
	/**
	 * Populate the table with themes or channels
	 * @param parameter
	  */

	void loadSection(String parameter) {
		if (debug)
			System.out.println(parameter);
		BufferedReader br = null;
	    // themeKeys and the table rows are rebuilt together; the header shows the name passed in,
	    // which must equal lang entry 0 or 1 for anything to load.
	    themeKeys = new ArrayList();
	    for (int i=themesModel.getRowCount()-1; i>=0; i--) {
	    	themesModel.removeRow(i);
	    }
	    JTableHeader tmpHeader = themesTable.getTableHeader();
 		TableColumnModel column = tmpHeader.getColumnModel();
 		column.getColumn(0).setHeaderValue(parameter);
 		tmpHeader.repaint();
		if (parameter.equals(lang.get(0).toString())) {
			try { 
				br = new BufferedReader(new FileReader(themesFile));
				String line = null;
				while ( (line = br.readLine()) != null)   {
					if (line.indexOf("<>") > 0) {
						String[] fields = line.split("<>");
						// THM lines become rows keyed by their hex id; a SUB line only updates
						// subThemeId, the last one read winning. showEvents builds ranges from
						// each key to the next, so theme lines need ascending ids.
						if(line.startsWith("THM")) {
							themesModel.addRow(new Object[] {fields[2]});
							themeKeys.add(fields[1]);  
						} 
						else if(line.startsWith("SUB"))
							subThemeId=fields[1];
					}
				}
				br.close();
			}  catch ( Exception e )   {
				this.infoArea.append(lang.get(46).toString()+e.getMessage()+"\n");
			}
		}
		else if (parameter.equals(lang.get(1).toString())) {
			br = null;
			// channelCount is reused as the running channel index, so afterwards it equals the
			// number of channel lines. saveConfig writes that value back, and loadConfig uses it
			// as the filter length.
			channelCount=0;
			try { 
				br = new BufferedReader(new FileReader(channelsFile));
				String line = null;
				while ( (line = br.readLine()) != null)   {
					if (line.indexOf("<>") > 0) {
						String[] fields = line.split("<>");
						// Only checked channels get a row, but the key is the channel's position
						// among all lines: with channel 1 unchecked, the rows keep keys 0 and 2.
						if (Integer.parseInt(channelFilter.get(channelCount).toString())==1) {
							themesModel.addRow(new Object[] {fields[0]});
							themeKeys.add(String.valueOf(channelCount));  
						}
						channelCount++ ;
					}
				}
				br.close();
			}  catch ( Exception e )   {
				this.infoArea.append(lang.get(45).toString()+e.getMessage()+"\n");
			}
		}
	}
	
	/**
	 * Load events into the table
	 * @param index
	  */
	 
	void showEvents(int index) {
		// Runs when a section row is picked: it works out the day and earliest hour, then the
		// theme id range, then scans the titles file and adds each line that passes every filter,
		// feeding new theme names into filterCombo.
		hasResults = false;
		this.searching = false;
		this.showStatusText("");
		this.clearInfoArea();
		Object object = this.sectionCombo.getSelectedItem();
		Object rowName = themesTable.getValueAt(index, 0);
		String rowKey = themeKeys.get(index).toString();
		for (int i=eventModel.getRowCount()-1; i>=0; i--) {
	    	eventModel.removeRow(i);
	    }
		BufferedReader br = null;
		Calendar cal = Calendar.getInstance();
		// A chosen date keeps the current time of day when it is today and gets 06:00, the start
		// of its guide day, otherwise.
		if (this.dayCombo.getSelectedIndex()>0) {
			try {
				SimpleDateFormat sdf;
				sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm");
				Date date = sdf.parse(dayDates.get(this.dayCombo.getSelectedIndex()).toString()+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE));
				cal.setTime(date);
				if (cal.get(Calendar.DAY_OF_MONTH)!=calendar.get(Calendar.DAY_OF_MONTH)) {
					date = sdf.parse(dayDates.get(this.dayCombo.getSelectedIndex()).toString()+" 06:00");
					cal.setTime(date);
				}
				if (debug)
					System.out.println(object+" "+rowName.toString()+" "+rowKey+"    "+date);	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// dayNum matches field 2 of the title lines, where 0 is Sunday as in dayNames.
		int dayNum = cal.get(Calendar.DAY_OF_WEEK)-1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		// 99 means no hour filter; otherwise only events whose start hour equals the chosen hour
		// are kept.
		int start=99; 
		if (this.hourCombo.getSelectedIndex()>0) {
			String[] time =	this.hourCombo.getSelectedItem().toString().split(":");
			start=	Integer.parseInt(time[0]);
		}
		// prevTime is the earliest hour shown, on a scale where 00:00-05:59 counts as 24-29 so the
		// small hours sort after 23:00. Viewing Monday at 02:00 on Tuesday gives 26, so only
		// Monday's guide-day events from 02:00 on appear.
		int prevTime=6;
		if (cal.get(Calendar.DAY_OF_WEEK)==calendar.get(Calendar.DAY_OF_WEEK)) { 
			if (calendar.get(Calendar.HOUR_OF_DAY)>5)
				prevTime=cal.get(Calendar.HOUR_OF_DAY);
		}
		else if (cal.get(Calendar.DAY_OF_WEEK)%7+1==calendar.get(Calendar.DAY_OF_WEEK)) { 
			if (calendar.get(Calendar.HOUR_OF_DAY)<6)
				prevTime=calendar.get(Calendar.HOUR_OF_DAY);
		}
		if(prevTime<6)
			prevTime=24+prevTime;
		try {
			resultKeys = new ArrayList();
			resultServiceRefs = new ArrayList();
			String line = null;
            int startId=0;
            int endId=0;
			// For a theme row the range runs from its own hex id to one below the next row's id,
			// and the last row ends at subThemeId: keys 10 and 20 give 16 to 31 for the first.
			// Channel rows accept ids 0 to 9999.
			if (object.toString().equals(lang.get(0).toString())) 
				startId=Integer.parseInt(rowKey,16);
			if (object.toString().equals(lang.get(0).toString()) && index<themeKeys.size()-1)
				endId=Integer.parseInt(themeKeys.get(index+1).toString(),16)-1;
			else if (object.toString().equals(lang.get(0).toString()))
				endId=Integer.parseInt(subThemeId,16);
			else 	
				endId=9999;
			// A chosen filter entry narrows the range to its single theme id; with no choice the
			// filter list is rebuilt from the rows about to be added.
			if (this.filterCombo.getItemCount()>0&&this.filterCombo.getSelectedIndex()>0) {
				startId=Integer.parseInt(filterIds.get(this.filterCombo.getSelectedIndex()-1).toString());
				endId=startId;
				}
			else {
				filterIds = new ArrayList();
				this.filterCombo.removeAllItems();
				this.filterCombo.addItem("<"+lang.get(0).toString()+">");
			}
			this.filterCombo.setEnabled(true);
			br = new BufferedReader(new FileReader(titlesFile));
			while ((line = br.readLine()) != null)   {
				if (line.indexOf("<>") > 0) {
					String[] fields = line.split("<>");
					// Title line fields: 0 event id, 1 channel index, 2 weekday with 0 as Sunday,
					// 3 start HH:mm, 4 title, 5 duration in minutes, 6 theme id in hex.
					int dayLine = Integer.parseInt(fields[2]);
					int channLine = Integer.parseInt(fields[1]);
					if (Integer.parseInt(channelFilter.get(channLine).toString())==1&& 
						(dayLine==dayNum||this.dayCombo.getSelectedIndex()==0)) {
						String idField =fields[0];
						String timeStart = fields[3];
						String title = fields[4];
						String duration = fields[5];
						int themeId =Integer.parseInt(fields[6],16);
						int readTime = Integer.parseInt(timeStart.split(":")[0]);
						if(readTime<6)
							readTime=24+readTime;
						if (readTime>=prevTime) {
							if ((Integer.parseInt(timeStart.split(":")[0])==start||start==99)) {
								// With all days selected, the day of month comes from the combo
								// item that contains the line's weekday name.
								if (this.dayCombo.getSelectedIndex()==0) {
									String[] d = null;
									for (int i=1;i<this.dayCombo.getItemCount();i++) {
										if (this.dayCombo.getItemAt(i).toString().indexOf(dayNames[dayLine])>0)
											d = dayDates.get(i).toString().split("-");
									}
									day=Integer.parseInt(d[0]);
								}
								if (object.toString().equals(lang.get(0).toString())) {
									if (themeId >= startId && themeId<=endId) {
    									String themeName = idNames[themeId];
    									if (themeName == null)
    										themeName="ID: "+themeId;
    									this.eventModel.addRow(new Object[] { channelNames.get(channLine), day+" "+dayNames[dayLine] ,timeStart,title,themeName,duration});
                                        resultKeys.add(idField);
 										resultServiceRefs.add(channelRefs.get(channLine));
                						// A theme name already contained in any filter item,
                						// ignoring case, is not added again; Pattern.quote keeps
                						// characters in the name literal.
                						boolean dupe=false;
                						for (int i=0;i<this.filterCombo.getItemCount();i++) {
                							if (this.filterCombo.getItemAt(i).toString().toLowerCase().matches("(?i).*"+Pattern.quote(themeName)+".*"))
                								dupe=true;
                						}
                						if (dupe==false) {
                							this.filterCombo.addItem(themeName);
                							filterIds.add(String.valueOf(themeId));
                						}
									} 
								}
								else if (object.toString().equals(lang.get(1).toString())) {
									// In the channel section the row key is the channel index,
									// compared with field 1 of the line.
									if (channLine == Integer.parseInt(rowKey) && themeId >= startId && themeId<=endId) {
    									String themeName = idNames[themeId];
    									if (themeName == null)
    										themeName="ID: "+themeId;
    									this.eventModel.addRow(new Object[] { channelNames.get(channLine), day+" "+ dayNames[dayLine], timeStart, title, themeName, duration });
                                        resultKeys.add(idField);
 										resultServiceRefs.add(channelRefs.get(channLine));
                						boolean dupe=false;
                						for (int i=0;i<this.filterCombo.getItemCount();i++) {
                							if (this.filterCombo.getItemAt(i).toString().toLowerCase().matches("(?i).*"+Pattern.quote(themeName)+".*"))
                								dupe=true;
                						}
                						if (dupe==false) {
                							this.filterCombo.addItem(themeName);
                							filterIds.add(String.valueOf(themeId));
                						}
									}			
								}
							}
						}
					}
				}
			}
			br.close();
			this.filterCombo.setEnabled(true);
			this.hourCombo.setEnabled(true);
		}  catch ( Exception e )   {
			this.infoArea.append(e+"\n");
		} 

	}

	/**
	 * Show event description panel
	 * @param key
	 * @param index
	  */

	void showEventDescription(Object key, int index) {
		if (debug)	 
			System.out.println("Event ID:"+key.toString());
		// If summaries are not loaded yet, a task is started for them, and this call searches
		// whatever summaryLines holds at that moment.
		if (!summariesLoaded)
			startSummariesTask();
		String infoString = null;
		// Every line with this event id sets the text, so the last match is what stays shown; '#'
		// marks become spaces and the description tab is selected.
		for (int j=0;j<summaryLines.size();j++) {
			String[] tmp =  summaryLines.get(j).toString().split("<>");
			String sKey = tmp[0];
			if (key.toString().equals(sKey)) {
				infoString = tmp[1].replace('#', ' ');
				this.infoArea.setText(infoString);
				this.tabbedPane.setSelectedIndex(0);
			}	
		}
	}

	/**
	 * Add selected event to the timer
	 * @param index
	  */

	void addEventToTimer(int index) {
		Object channel = this.eventTable.getValueAt(index, 0);
		Object start = this.eventTable.getValueAt(index, 2);
		Object title = this.eventTable.getValueAt(index, 3);
		Object duration = this.eventTable.getValueAt(index, 5);
		Object serRef = resultServiceRefs.get(index);
		// Type 44 is hex 2c, which loadTimerList and saveTimerList read as a one-off DVR timer
		// with no repeat bits; last activation starts at 0.
		String key = "44";
		Calendar calendarDate = Calendar.getInstance();
		Calendar calendarEndDate = Calendar.getInstance();
		try {
			int numID=0;
			String[] dayLine = this.eventTable.getValueAt(index, 1).toString().split(" ");
    		// The date comes from the day combo item whose text contains the row's weekday name,
    		// looked up in dayDates as dd-MM-yyyy.
    		for (int i=1;i<this.dayCombo.getItemCount();i++) {
    			if (this.dayCombo.getItemAt(i).toString().indexOf(dayLine[1])>0)
    				numID = i;
    		}
			String[] datePart = dayDates.get(numID).toString().split("-");
			String[] timeStart = start.toString().split(":");
			calendarDate.set(Integer.parseInt(datePart[2]),Integer.parseInt(datePart[1])-1,Integer.parseInt(datePart[0]),
											Integer.parseInt(timeStart[0]),Integer.parseInt(timeStart[1]),0);
			// Start times before 06:00 belong to the next calendar date, matching the guide day.
			if (calendarDate.get(Calendar.HOUR_OF_DAY)<6)
				calendarDate.add(Calendar.DAY_OF_MONTH, 1);
			// An event at 20:30 lasting 90 minutes with start offset 5 and end offset 10 becomes
			// 20:25 to 22:10; the end is computed from the original start, not the shifted one.
			calendarDate.add(Calendar.MINUTE, timerOffStart*(-1));
			calendarEndDate.set(Integer.parseInt(datePart[2]),Integer.parseInt(datePart[1])-1,Integer.parseInt(datePart[0]),
											Integer.parseInt(timeStart[0]),Integer.parseInt(timeStart[1]),0);
			if (calendarEndDate.get(Calendar.HOUR_OF_DAY)<6)
				calendarEndDate.add(Calendar.DAY_OF_MONTH, 1);
			calendarEndDate.add(Calendar.MINUTE, Integer.parseInt(duration.toString())+timerOffEnd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SimpleDateFormat dateFormatted = new SimpleDateFormat("dd/MM");
		String dateBegin = dateFormatted.format(calendarDate.getTime()) ;
		String timeBegin = String.valueOf(calendarDate.get(Calendar.HOUR_OF_DAY));
		if(Integer.parseInt(timeBegin)<10) timeBegin="0"+timeBegin;
		String minuteBegin = String.valueOf(calendarDate.get(Calendar.MINUTE));
		if(Integer.parseInt(minuteBegin)<10) minuteBegin="0"+minuteBegin;
		String hourEnd = String.valueOf(calendarEndDate.get(Calendar.HOUR_OF_DAY));
		if(Integer.parseInt(hourEnd)<10) hourEnd="0"+hourEnd;
		String minuteEnd = String.valueOf(calendarEndDate.get(Calendar.MINUTE));
		if(Integer.parseInt(minuteEnd)<10) minuteEnd="0"+minuteEnd;
		String timeBeginHHmm = timeBegin +":"+ minuteBegin;
		String timeEndHHmm = hourEnd +":"+ minuteEnd;
		String overlap=findOverlap(calendarDate, calendarEndDate,dateBegin+" "+timeBeginHHmm+" "+timeEndHHmm+" "+channel+ " "+title);
		// New rows always start with status Nothing and action DVR; row and key are added here
		// directly or later through the overlap window's Add button.
		Object[] result = new Object[] {dateBegin,timeBeginHHmm,timeEndHHmm,channel,title,"Nothing","DVR"};
		String keyTimer=serRef+"<>"+key+"<>"+"0";
		

		if (overlap==null) {
			this.timerModel.addRow(result);
			this.timerEventKeys.add(keyTimer);
			this.tabbedPane.setSelectedIndex(1);
		}
		else {
			this.getOverlapFrame(result,keyTimer).setVisible(true);
			// Add adds this event, not the one the window was first built for.
			overlapAddButton.removeActionListener(overlapAddButton.getActionListeners()[0]);
			overlapAddButton.addActionListener(new ConfirmAction(this,result,keyTimer));
			this.overlapText.setText(overlap);
			this.overlapFrame.setTitle(lang.get(38).toString());
		}
		if (debug)	
			System.out.println("Service ID:" +serRef);
	}
	

	/**
	 * Add a row into the timer table
	 * @param row
	 * @param providerTag
  */


	protected void addTimerRow(Object[] row, String providerTag) {
		// Row and key are appended together to keep their indexes equal, then the timer list tab
		// is shown.
		this.timerModel.addRow(row);
		this.timerEventKeys.add(providerTag);						
		this.tabbedPane.setSelectedIndex(1);
	}
	
	
	/**
	 * Start search task
	 */

	private void startSearchTask() {
		activeTask = new SearchTask(this);
		activeTask.start();
	}
	
	
	/**
	 * Search events containing pattern
	   */

	final Object runSearch() {
		boolean dupe=false;
		// Locks the inputs and turns the search button into a cancel button; everything is
		// unlocked after the scan, also after an exception.
		this.searchField.setEnabled(false);
		this.tabbedPane.setEnabled(false);
		this.eventTable.setEnabled(false);
		themesTable.setEnabled(false);
		searchButton.setText("Cancel");
		this.searching = true;
		this.setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR)); 
	    for (int i=eventModel.getRowCount()-1; i>=0; i--) {
	    	eventModel.removeRow(i);
	    }
		this.showStatusText("");
		BufferedReader br = null;
		try {
			resultKeys = new ArrayList();
			resultServiceRefs = new ArrayList();
			String line = null;
			int themeId=0;
            int startId=0;
            int endId=9999;
			this.filterCombo.setEnabled(false);
			this.hourCombo.setEnabled(false);
			// Title pass: the lowercase search text goes into the pattern unquoted, so regex
			// syntax in it acts as pattern syntax. Only lines with a weekday below 7 and a checked
			// channel count.
			if (titlesCheck.isSelected()) {
				resultLabel.setText(lang.get(24).toString());
				br = new BufferedReader(new FileReader(titlesFile));
				while ((line = br.readLine()) != null)   {
					if (line.indexOf("<>") > 0) {
						String[] fields = line.split("<>");
						int dayLine = Integer.parseInt(fields[2]);
						int channLine = Integer.parseInt(fields[1]);
						if (Integer.parseInt(channelFilter.get(channLine).toString())==1 && dayLine<7) {
							String idField =fields[0];
							String timeStart = fields[3];
							String title = fields[4];
							String duration = fields[5];
							themeId =Integer.parseInt(fields[6],16);
							if (title.toLowerCase().matches("(?i).*"+searchText.toLowerCase()+".*") && themeId>=startId && themeId<=endId) {
									String[] d = null;
									for (int i=1;i<this.dayCombo.getItemCount();i++) {
										if (this.dayCombo.getItemAt(i).toString().indexOf(dayNames[dayLine])>0)
											d = dayDates.get(i).toString().split("-");
									}
									int day=Integer.parseInt(d[0]);
									String themeName = idNames[themeId];
									if (themeName == null)
										themeName="ID: "+themeId;
									this.eventModel.addRow(new Object[] { channelNames.get(channLine), day+" "+ dayNames[dayLine], timeStart, title, themeName, duration });
	                                resultKeys.add(idField);
 									resultServiceRefs.add(channelRefs.get(channLine));
 									this.showStatusText(lang.get(54).toString()+" "+this.eventModel.getRowCount());
							}
						}
					}
				}
				br.close();
			}
			// Summary pass: for each matching summary the titles file is read again from the top
			// until the line with the same event id, so each match costs one scan of that file.
			if (summariesCheck.isSelected()) {
				resultLabel.setText(lang.get(25).toString());
				br = new BufferedReader(new FileReader(summariesFile));
				while ((line = br.readLine()) != null)   {
					if (line.indexOf("<>") > 0) {
						String[] fields = line.split("<>");
						String summariesKey = fields[0];
						if (fields[1].toLowerCase().matches("(?i).*"+searchText.toLowerCase()+".*") && themeId>=startId && themeId<=endId) {
							// look up the title line that belongs to this summary
							BufferedReader bp = new BufferedReader(new FileReader(titlesFile));
							boolean foundSummaryLine=false;
							while (foundSummaryLine==false)	 {
								String lineSummaries = bp.readLine();
								if (lineSummaries == null)
									foundSummaryLine=true;
								else if (lineSummaries.indexOf("<>") > 0) {
									String[] titleFields = lineSummaries.split("<>");
									int dayLine = Integer.parseInt(titleFields[2]);
									int channLine = Integer.parseInt(titleFields[1]);
									String idField =titleFields[0];
									String timeStart = titleFields[3];
									String title = titleFields[4];
									String duration = titleFields[5];
									themeId =Integer.parseInt(titleFields[6],16);
									if (idField.equals(summariesKey)&&dayLine<7&&Integer.parseInt(channelFilter.get(channLine).toString())==1) {
										String[] d = null;
										for (int i=1;i<this.dayCombo.getItemCount();i++) {
											if (this.dayCombo.getItemAt(i).toString().indexOf(dayNames[dayLine])>0)
			                  					d = dayDates.get(i).toString().split("-");
										}
										int day=Integer.parseInt(d[0]);
								    	System.err.println(day);
										String themeName = idNames[themeId];
										if (themeName == null)
											themeName="ID: "+themeId;
										this.eventModel.addRow(new Object[] { channelNames.get(channLine), day+" "+ dayNames[dayLine], timeStart, title, themeName, duration });
	                                    resultKeys.add(idField);
	 									resultServiceRefs.add(channelRefs.get(channLine));
    									this.showStatusText(lang.get(54).toString()+" "+this.eventModel.getRowCount());
										foundSummaryLine=true;
									}   	
								}
							}
							bp.close();	
						}
					}
				}
				br.close();
			}
			// Interruption is checked once, after both passes; Thread.interrupted clears the flag,
			// and the exception text lands in the info area.
			if (Thread.interrupted())	
				throw new InterruptedException("Interrupt");
		}  catch ( Exception e )   {
			this.infoArea.setText(e.toString());
		} 
		this.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		searchField.setEnabled(true);   
		this.tabbedPane.setEnabled(true);
		this.eventTable.setEnabled(true);   
		themesTable.setEnabled(true);
		searchButton.setText("Go!");
		dupe=false;
		// The search text goes to the top of the combo unless an item already contains it,
		// ignoring case.
		for (int i=0;i<this.lastSearchCombo.getItemCount();i++) {
			if (this.lastSearchCombo.getItemAt(i).toString().matches("(?i).*"+Pattern.quote(searchText)+".*"))
				dupe=true;
		}
		if (dupe==false) {
			this.lastSearchCombo.insertItemAt(searchText, 0);
			this.lastSearchCombo.setSelectedIndex(0);
		}
		// Returns lang entry 62 when rows were found and 63 when none were.
		if (eventModel.getRowCount()>0) {
			hasResults=true;
			return lang.get(62).toString();	}
		else 
			return lang.get(63).toString();
	}
	
	
	/**
	 * Start summaries task
	 */

	private void startSummariesTask() {
		activeTask = new SummariesTask(this);
		activeTask.start();
	}
	
	
	/**
	 * Load summaries from the file into an array
	   */

	final Object loadSummaries() {
		BufferedReader br = null;
		try {
			// summaryLines is replaced before reading, so a missing file leaves it empty and
			// summariesLoaded unchanged.
			summaryLines = new ArrayList();
			br = new BufferedReader(new FileReader(summariesFile));
			String line = null;
			while ( (line = br.readLine()) != null)   {
				if (line.indexOf("<>") > 0) {
					summaryLines.add(line.replace('#', ' '));
				}
			}
			br.close();
            summariesLoaded = true;
            return "Summmaries loaded.";
		}  catch ( Exception e )   {
			return "Summaries file not found:"+e.getMessage()+"\n";
		}
	}
	
	/**
	 * Read the service currently tuned on the receiver
	   */

	private void fetchCurrentService(String boxIp)  {
		// Installs the default authenticator that answers the receiver's credential requests,
		// again before each request. Failures are ignored and leave currentService as it was.
		Authenticator.setDefault(new CredentialsAuthenticator(this));
		try {
			URL dreamCgi = new URL("http://" + boxIp + "/cgi-bin/" + "currentService");
			BufferedReader textFile = new BufferedReader(new InputStreamReader(dreamCgi.openStream()));
			String line;
			// The last line of the reply is the value kept.
			while ((line = textFile.readLine()) != null) {
				currentService=line;	
			}
			textFile.close();
		}  catch (MalformedURLException e){
		} catch (IOException e){
		}		
	}
	
	/**
	 * Zap to a channel using webservice zapTo
	 * @param box
	 * @param path
	  */

	private void zapToService(String box, String path) {
		if (debug)
			System.out.println("Cambio canale "+ path);
		Authenticator.setDefault(new CredentialsAuthenticator(this));
		try {
			// The reply is read to the end so the request completes; its lines are only printed in
			// debug mode.
			URL dreamCgi = new URL("http://" + box + "/cgi-bin/" + "zapTo?path="+ path);
			BufferedReader textFile = new BufferedReader(new InputStreamReader(dreamCgi.openStream()));
			String line;
			while ((line = textFile.readLine()) != null) {
				if(debug)
					System.out.println(line);
			}
			textFile.close();
		}  catch (MalformedURLException e){
		} catch (IOException e){
		} 		
	}

	/**
	 * Send CGI command to webservices
	 * @param box
	 * @param command
	   */

	private void sendCgiCommand(String box, String command) {
		Authenticator.setDefault(new CredentialsAuthenticator(this));
		try {
			// Same request pattern as zapToService, with the command as the page name and no
			// parameters.
			URL dreamCgi = new URL("http://" + box + "/cgi-bin/" + command);
			BufferedReader textFile = new BufferedReader(new InputStreamReader(dreamCgi.openStream()));
			String line;
			while ((line = textFile.readLine()) != null) {
				if(debug)
					System.out.println(line);
			}
			textFile.close();
		}  catch (MalformedURLException e){
		} catch (IOException e){
		} 		
	}
	
	/**
	 * Send telnet command
	 * @param cmd
	 * @param outStream
	   */

	final int writeCommand(String cmd, OutputStream outStream) {
		try { 
			// Each char is written as one byte, the low eight bits as OutputStream.write takes
			// them, and flushed at once. Returns 0 after the whole command and -1 after the first
			// failure.
			for( int i = 0; i < cmd.length(); i++) {
				outStream.write(cmd.charAt(i));
				outStream.flush();
			}
			return 0;
		} catch(Exception e) {
			System.err.println("Telnet: exit for "+ e.getMessage() + "\n");
		}
		return -1;
	}
	
	/**
	 * Append a message on the event thread
	 * @param msg
	   */

	protected final void showMessage(String msg) {
		// These helpers are called from worker threads; each change is queued on the event
		// dispatch thread with invokeLater and happens after the caller returns. A null message is
		// dropped.
		if (msg != null) {
			SwingUtilities.invokeLater(new AppendTextRunnable(this, msg));
		}
	}	

	/**
	 * Run a ClearTextRunnable on the event thread
	 */
	protected final void clearInfoArea() {
		SwingUtilities.invokeLater(new ClearTextRunnable(this));
	}

	/**
	 * Run a ProgressValueRunnable on the event thread
	 * @param value
	 */
	protected final void updateProgress(int value) {
		SwingUtilities.invokeLater(new ProgressValueRunnable(this,value));
	}

	/**
	 * Run a ProgressMaximumRunnable on the event thread
	 * @param maximum
	 */
	protected final void setProgressMaximum(int maximum) {
		SwingUtilities.invokeLater(new ProgressMaximumRunnable(this,maximum));
	}

	/**
	 * Run a ProgressStringRunnable on the event thread
	 * @param text
	 */
	protected final void showStatusText(String text) {
		SwingUtilities.invokeLater(new ProgressStringRunnable(this,text));
	}

	
	/**
	 * @return tcp port text field
	 */

	private JTextField getPortField() {
		if (portField == null) {
			portField = new JTextField();
			portField.setBackground(new Color(255, 250, 200));
			portField.setText("3550");
			portField.setBounds(new Rectangle(70, 80, 50, 20));
		}
		return portField;
	}

	/**
	 * @return setup panel
	 */

	private JPanel getSetupPanel() {
		if (setupPanel == null) {
			serviceNameLabel = new JLabel();
			serviceNameLabel.setBounds(new Rectangle(500, 67, 135, 13));
			serviceNameLabel.setText("");
			serviceNameLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			languageLabel = new JLabel();
			languageLabel.setBounds(new Rectangle(435, 17, 59, 13));
			languageLabel.setText("Language:");
			languageLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			serviceLabel = new JLabel();
			serviceLabel.setBounds(new Rectangle(435, 67, 65, 13));
			serviceLabel.setText("EPG Service:");
			serviceLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			endOffsetLabel = new JLabel();
			endOffsetLabel.setBounds(new Rectangle(305, 80, 65, 20));
			endOffsetLabel.setText("End Offset:");
			endOffsetLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			startOffsetLabel = new JLabel();
			startOffsetLabel.setBounds(new Rectangle(305, 60, 65, 20));
			startOffsetLabel.setText("Start Offset:");
			startOffsetLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			localOffsetLabel = new JLabel();
			localOffsetLabel.setBounds(new Rectangle(305, 30, 65, 20));
			localOffsetLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			localOffsetLabel.setText("Local Offset:");
			portLabel = new JLabel();
			portLabel.setBounds(new Rectangle(10, 80, 60, 20));
			portLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			portLabel.setText("TCP Port:");
			ipLabel = new JLabel();
			ipLabel.setBounds(new Rectangle(10, 5, 60, 20));
			ipLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			ipLabel.setText("IP Address:");
			passwordLabel = new JLabel();
			passwordLabel.setBounds(new Rectangle(10, 55, 60, 20));
			passwordLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			passwordLabel.setText("Password:");
			userLabel = new JLabel();
			userLabel.setBounds(new Rectangle(10, 30, 60, 20));
			userLabel.setFont(new Font("Tahoma", Font.PLAIN, 10));
			userLabel.setText("UserName:");
			// Labels get English text here; applyLanguage replaces it with the loaded strings.
			setupPanel = new JPanel();
			setupPanel.setLayout(null);
			setupPanel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			setupPanel.add(ipLabel, null);
			setupPanel.add(getIpField(), null);
			setupPanel.add(userLabel, null);
			setupPanel.add(getUserField(), null);
			setupPanel.add(passwordLabel, null);
			setupPanel.add(getPasswordField(), null);
			setupPanel.add(portLabel, null);
			setupPanel.add(getPortField(), null);
			setupPanel.add(localOffsetLabel, null);
			setupPanel.add(getLocalOffsetField(), null);
			setupPanel.add(startOffsetLabel, null);
			setupPanel.add(getStartOffsetField(), null);
			setupPanel.add(endOffsetLabel, null);
			setupPanel.add(getEndOffsetField(), null);
			setupPanel.add(getUpdateEpgButton(), null);		
			setupPanel.add(getChannelFilterButton(), null);
			setupPanel.add(serviceLabel, null);
			setupPanel.add(getServiceCombo(), null);
			setupPanel.add(languageLabel, null);
			setupPanel.add(getLanguageCombo(), null);
			setupPanel.add(serviceNameLabel, null);
		}
		return setupPanel;
	}
	
	/**
	 * This method initializes localOffsetField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getLocalOffsetField() {
		if (localOffsetField == null) {
			localOffsetField = new JTextField();
			localOffsetField.setBounds(new Rectangle(370, 30, 50, 20));
			localOffsetField.setText("3600");
			localOffsetField.setBackground(new Color(255, 250, 200));
		}
		return localOffsetField;
	}

	/**
	 * This method initializes startOffsetField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getStartOffsetField() {
		if (startOffsetField == null) {
			startOffsetField = new JTextField();
			startOffsetField.setBounds(new Rectangle(370, 60, 50, 20));
			startOffsetField.setText("0");
			startOffsetField.setBackground(new Color(255, 250, 200));
		}
		return startOffsetField;
	}

	/**
	 * This method initializes endOffsetField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getEndOffsetField() {
		if (endOffsetField == null) {
			endOffsetField = new JTextField();
			endOffsetField.setBounds(new Rectangle(370, 80, 50, 20));
			endOffsetField.setText("0");
			endOffsetField.setBackground(new Color(255, 250, 200));
		}
		return endOffsetField;
	}


	/**
	 * This method initializes repeatFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	private JFrame getRepeatFrame() {
		if (repeatFrame == null) {
			repeatFrame = new JFrame();
			// Placed relative to the main window when first built; later calls keep that first
			// position.
			repeatFrame.setBounds(new Rectangle(this.getLocation().x+100, this.getLocation().y+100, 385, 70));
			repeatFrame.setTitle("Repeat event");
			repeatFrame.setResizable(false);
			repeatFrame.setContentPane(getRepeatPanel());
		}
		return repeatFrame;
	}

	/**
	 * This method initializes repeatPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getRepeatPanel() {
		if (repeatPanel == null) {
			repeatPanel = new JPanel();
			// BoxLayout needs the panel it lays out; repeatPanel is already assigned, so this call
			// returns it without building again.
			repeatPanel.setLayout(new BoxLayout(getRepeatPanel(), BoxLayout.X_AXIS));
			repeatPanel.setBackground(new Color(232, 232, 232));
			// Check boxes in Monday-to-Sunday order, labelled from dayNames when first built;
			// applyLanguage does not relabel them.
			repeatPanel.add(getMonCheck(), null);
			repeatPanel.add(getTueCheck(), null);
			repeatPanel.add(getWedCheck(), null);
			repeatPanel.add(getThuCheck(), null);
			repeatPanel.add(getFriCheck(), null);
			repeatPanel.add(getSatCheck(), null);
			repeatPanel.add(getSunCheck(), null);
			repeatPanel.add(getRepeatOkButton(), null);
		}
		return repeatPanel;
	}

	/**
	 * This method initializes monCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getMonCheck() {
		if (monCheck == null) {
			monCheck = new JCheckBox();
			monCheck.setText(dayNames[1]);
			monCheck.setBackground(new Color(232, 232, 232));
		}
		return monCheck;
	}

	/**
	 * This method initializes tueCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getTueCheck() {
		if (tueCheck == null) {
			tueCheck = new JCheckBox();
			tueCheck.setText(dayNames[2]);
			tueCheck.setBackground(new Color(232, 232, 232));
		}
		return tueCheck;
	}

	/**
	 * This method initializes wedCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getWedCheck() {
		if (wedCheck == null) {
			wedCheck = new JCheckBox();
			wedCheck.setText(dayNames[3]);
			wedCheck.setBackground(new Color(232, 232, 232));
		}
		return wedCheck;
	}

	/**
	 * This method initializes thuCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getThuCheck() {
		if (thuCheck == null) {
			thuCheck = new JCheckBox();
			thuCheck.setText(dayNames[4]);
			thuCheck.setBackground(new Color(232, 232, 232));
		}
		return thuCheck;
	}

	/**
	 * This method initializes friCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getFriCheck() {
		if (friCheck == null) {
			friCheck = new JCheckBox();
			friCheck.setText(dayNames[5]);
			friCheck.setBackground(new Color(232, 232, 232));
		}
		return friCheck;
	}

	/**
	 * This method initializes satCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getSatCheck() {
		if (satCheck == null) {
			satCheck = new JCheckBox();
			satCheck.setText(dayNames[6]);
			satCheck.setBackground(new Color(232, 232, 232));
		}
		return satCheck;
	}

	/**
	 * This method initializes sunCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getSunCheck() {
		if (sunCheck == null) {
			sunCheck = new JCheckBox();
			sunCheck.setText(dayNames[0]);
			sunCheck.setBackground(new Color(232, 232, 232));
		}
		return sunCheck;
	}

	/**
	 * This method initializes repeatOkButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getRepeatOkButton() {
		if (repeatOkButton == null) {
			repeatOkButton = new JButton();
			repeatOkButton.setText("OK");
			repeatOkButton.setFont(new Font("Tahoma", Font.BOLD, 12));
			repeatOkButton.addActionListener(new DaySelectionAction(this));
			repeatOkButton.addMouseListener(new TabHoverListener(this));
		}
		return repeatOkButton;
	}

	/**
	 * This method initializes saveTimerButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSaveTimerButton() {
		if (saveTimerButton == null) {
			saveTimerButton = new JButton();
			saveTimerButton.setText("SaveTimer");
			saveTimerButton.setFont(new Font("Tahoma", Font.BOLD, 12));
			saveTimerButton.setBounds(new Rectangle(40, 375, 110, 20));
			saveTimerButton.setBackground(new Color(241, 80, 80));
			saveTimerButton.setMargin(new Insets(2, 2, 2, 2));
			// Hidden at start; saveTimerList hides it again after uploading.
			saveTimerButton.setVisible(false);
			saveTimerButton.addActionListener(new SaveTimerListener(this));
			saveTimerButton.addMouseListener(new ScheduleHoverCursor(this));
		}
		return saveTimerButton;
	}

	/**
	 * This method initializes overlapFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	private JFrame getOverlapFrame(Object[] row, String key) {
		// The row and key passed in reach the Add button only when the window is first built;
		// addEventToTimer swaps that listener on each later call.
		if (overlapFrame == null) {
			overlapFrame = new JFrame();
			overlapFrame.setBounds(new Rectangle(this.getLocation().x+100, this.getLocation().y+100, 430, 180));
			overlapFrame.setTitle("Overlapping Events:");
			overlapFrame.setResizable(false);
			overlapFrame.setFont(new Font("Tahoma", Font.PLAIN, 12));
			overlapFrame.setContentPane(getOverlapPanel(row,key));
		}
		return overlapFrame;
	}

	/**
	 * This method initializes overlapPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getOverlapPanel(Object[] row, String key) {
		if (overlapPanel == null) {
			overlapPanel = new JPanel();
			overlapPanel.setBackground(new Color(232, 232, 232));
			overlapPanel.setLayout(null);
			overlapPanel.add(getOverlapCancelButton(), null);
			overlapPanel.add(getOverlapText(), null);
			overlapPanel.add(getOverlapAddButton(row,key), null);
		}
		return overlapPanel;
	}

	/**
	 * This method initializes overlapCancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOverlapCancelButton() {
		if (overlapCancelButton == null) {
			overlapCancelButton = new JButton();
			overlapCancelButton.setBounds(new Rectangle(105, 115, 100, 20));
			overlapCancelButton.setText("Cancel");
			overlapCancelButton.addActionListener(new CloseDialogAction(this));
			overlapCancelButton.addMouseListener(new ButtonHoverListener(this));
		}
		return overlapCancelButton;
	}

	/**
	 * This method initializes overlapAddButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getOverlapAddButton(Object[] row, String key) {
		if (overlapAddButton == null) {
			overlapAddButton = new JButton();
			overlapAddButton.setBounds(new Rectangle(215, 115, 100, 20));
			overlapAddButton.setText("Add");
			overlapAddButton.addActionListener(new ConfirmAction(this,row,key));
			overlapAddButton.addMouseListener(new ListHoverListener(this));
		}
		return overlapAddButton;
	}

	/**
	 * This method initializes overlapText	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getOverlapText() {
		if (overlapText == null) {
			overlapText = new JTextArea();
			overlapText.setBounds(new Rectangle(15, 15, 390, 90));
			overlapText.setWrapStyleWord(true);
			overlapText.setLineWrap(true);
			overlapText.setFont(new Font("Tahoma", Font.BOLD, 12));
			overlapText.setEditable(false);
			overlapText.setRows(4);
			overlapText.setBackground(new Color(232, 232, 232));
		}
		return overlapText;
	}


	/**
	 * This method initializes searchPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getSearchPanel() {
		if (searchPanel == null) {
			lastSearchesLabel = new JLabel();
			lastSearchesLabel.setBounds(new Rectangle(275, 60, 145, 15));
			lastSearchesLabel.setText("Last searches:");
			lastSearchesLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			resultLabel = new JLabel();
			resultLabel.setBounds(new Rectangle(430, 15, 200, 20));
			resultLabel.setText("");
			resultLabel.setHorizontalAlignment(SwingConstants.LEFT);
			resultLabel.setHorizontalTextPosition(SwingConstants.LEFT);
			resultLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			searchLabel = new JLabel();
			searchLabel.setBounds(new Rectangle(10, 15, 100, 20));
			searchLabel.setText("Search string:");
			searchLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			searchPanel = new JPanel();
			searchPanel.setLayout(null);
			searchPanel.add(searchLabel, null);
			searchPanel.add(getSearchField(), null);
			searchPanel.add(getSearchButton(), null);
			searchPanel.add(getTitlesCheck(), null);
			searchPanel.add(getSummariesCheck(), null);
			searchPanel.add(resultLabel, null);
			searchPanel.add(getLastSearchCombo(), null);
			searchPanel.add(lastSearchesLabel, null);
		}
		return searchPanel;
	}

	/**
	 * This method initializes searchField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getSearchField() {
		if (searchField == null) {
			searchField = new JTextField();
			searchField.setBounds(new Rectangle(110, 15, 225, 20));
			searchField.setText("");
			searchField.setFont(new Font("Tahoma", Font.PLAIN, 12));
			searchField.setBackground(new Color(255, 255, 205));
			searchField.addKeyListener(new SearchKeyListener(this));
		}
		return searchField;
	}

	/**
	 * This method initializes searchButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new JButton();
			searchButton.setBounds(new Rectangle(340, 15, 80, 20));
			searchButton.setText("Go!");
			searchButton.addActionListener(new SearchButtonListener(this));
		}
		return searchButton;
	}

	/**
	 * This method initializes titlesCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getTitlesCheck() {
		if (titlesCheck == null) {
			titlesCheck = new JCheckBox();
			titlesCheck.setBounds(new Rectangle(105, 50, 150, 20));
			// Titles are searched by default and summaries are not.
			titlesCheck.setSelected(true);
			titlesCheck.setText("search in titles");
		}
		return titlesCheck;
	}

	/**
	 * This method initializes summariesCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getSummariesCheck() {
		if (summariesCheck == null) {
			summariesCheck = new JCheckBox();
			summariesCheck.setBounds(new Rectangle(105, 75, 150, 20));
			summariesCheck.setText("search in summaries");
		}
		return summariesCheck;
	}

	/**
	 * This method initializes lastSearchCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getLastSearchCombo() {
		if (lastSearchCombo == null) {
			lastSearchCombo = new JComboBox();
			lastSearchCombo.setBounds(new Rectangle(275, 75, 145, 20));
			lastSearchCombo.addActionListener(new LastSearchSelectListener(this));
		}
		return lastSearchCombo;
	}

	/**
	 * This method initializes channelFilterButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getChannelFilterButton() {
		if (channelFilterButton == null) {
			channelFilterButton = new JButton();
			channelFilterButton.setBounds(new Rectangle(180, 80, 105, 20));
			channelFilterButton.setMargin(new Insets(2, 2, 2, 2));
			channelFilterButton.setText("Chann Filter");
			channelFilterButton.addActionListener(new ChannelFilterListener(this));
		}
		return channelFilterButton;
	}

	/**
	 * This method initializes channelFilterFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	private JFrame getChannelFilterFrame() {
		if (channelFilterFrame == null) {
			channelFilterFrame = new JFrame();
			channelFilterFrame.setBounds(new Rectangle(this.getLocation().x+100, this.getLocation().y+100, 225, 385));
			channelFilterFrame.setTitle("Chann Filter");
			channelFilterFrame.setResizable(false);
			channelFilterFrame.setContentPane(getChannelFilterPanel());
		}
		return channelFilterFrame;
	}

	/**
	 * This method initializes channelFilterPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getChannelFilterPanel() {
		if (channelFilterPanel == null) {
			channelFilterPanel = new JPanel();
			channelFilterPanel.setLayout(null);
			channelFilterPanel.setBackground(new Color(232, 232, 232));
			channelFilterPanel.add(getChannelScroll(), null);
			channelFilterPanel.add(getChannelFilterOkButton(), null);
		}
		return channelFilterPanel;
	}

	/**
	 * This method initializes channelScroll	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getChannelScroll() {
		if (channelScroll == null) {
			channelScroll = new JScrollPane();
			channelScroll.setBounds(new Rectangle(10, 10, 196, 301));
			channelScroll.setBackground(new Color(220, 230, 255));
			channelScroll.setViewportView(getChannelTable());
		}
		return channelScroll;
	}

	/**
	 * This method initializes channelTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getChannelTable() {
		if (channelTable == null) {
			channelModel = new DefaultTableModel();
			channelModel.addColumn("");
			channelModel.addColumn("EPG Channels");
			channelTable = new CheckableTable(this, channelModel)  ;  
			channelTable.setColumnSelectionAllowed(false);
			channelTable.setBackground(new Color(220, 230, 255));
			channelTable.setIntercellSpacing(new Dimension(4, 2));
			channelTable.setRowSelectionAllowed(true);
			channelTable.setShowGrid(true);
			channelTable.setShowHorizontalLines(true);
			channelTable.setFont(new Font("Tahoma", Font.BOLD, 12));
			channelTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			channelTable.setShowVerticalLines(false);
			channelTable.setAutoscrolls(false);
			channelTable.setGridColor(new Color(158, 192, 226));
			JPopupMenu popupMenu = new JPopupMenu();
			JMenuItem item1 = new JMenuItem("CheckAll");
			JMenuItem item2 = new JMenuItem("UnchekAll");
			popupMenu.add(item1);
			popupMenu.add(item2);
			item1.addActionListener(new SelectAllListener(this));
			item2.addActionListener(new DeselectAllListener(this));
			channelTable.addMouseListener(new ChannelFilterMouseListener(this, popupMenu));
			TableColumn firstColumn = channelTable.getColumnModel().getColumn(0);
			TableColumn secondColumn = channelTable.getColumnModel().getColumn(1);
			firstColumn.setHeaderRenderer(new ButtonCellRenderer(this));
			firstColumn.setCellRenderer(new CheckBoxRenderer(this));
			firstColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));
			firstColumn.setPreferredWidth(25);
			secondColumn.setPreferredWidth(150);
			secondColumn.setHeaderRenderer(new ButtonCellRenderer(this));
		}
		return channelTable;
	}

	/**
	 * This method initializes channelFilterOkButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getChannelFilterOkButton() {
		if (channelFilterOkButton == null) {
			channelFilterOkButton = new JButton();
			channelFilterOkButton.setBounds(new Rectangle(60, 320, 100, 20));
			channelFilterOkButton.setText("OK");
			channelFilterOkButton.addActionListener(new ColumnSelectionConfirmListener(this));
			channelFilterOkButton.addMouseListener(new ButtonHandCursorListener(this));
		}
		return channelFilterOkButton;
	}

	/**
	 * This method initializes serviceCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getServiceCombo() {
		if (serviceCombo == null) {
			serviceCombo = new JComboBox();
			serviceCombo.setBounds(new Rectangle(435, 80, 200, 20));
			serviceCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
			// Editable, so typed text leaves the selected index at -1; selectService and
			// saveConfig both check for that.
			serviceCombo.setEditable(true);
			serviceCombo.setEditor(getServiceEditor());
			serviceCombo.setBackground(new Color(255, 250, 200));
			serviceCombo.addActionListener(new ServiceSelectListener(this));
		}
		return serviceCombo;
	}

	/**
	 * This method initializes serviceEditor	
	 * 	
	 * @return javax.swing.plaf.metal.MetalComboBoxEditor	
	 */
	private MetalComboBoxEditor getServiceEditor() {
		if (serviceEditor == null) {
			serviceEditor = new MetalComboBoxEditor();
		}
		return serviceEditor;
	}

	/**
	 * This method initializes languageCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getLanguageCombo() {
		if (languageCombo == null) {
			languageCombo = new JComboBox();
			languageCombo.setBounds(new Rectangle(435, 30, 100, 20));
			languageCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
			languageCombo.setEditor(new MetalComboBoxEditor());
			languageCombo.setBackground(new Color(255, 250, 200));
			languageCombo.addActionListener(new LanguageSelectListener(this));
		}
		return languageCombo;
	}

	/**
	 * This method initializes hourCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getHourCombo() {
		if (hourCombo == null) {
			hourCombo = new JComboBox();
			hourCombo.setBounds(new Rectangle(320, 25, 65, 20));
			hourCombo.setEnabled(true);
			hourCombo.setMaximumRowCount(8);
			hourCombo.setBackground(new Color(255, 250, 200));
			hourCombo.addActionListener(new HourSelectListener(this));
			hourCombo.addMouseListener(new GuideHoverCursor(this));
		}
		return hourCombo;
	}

	private JPanel getAboutPanel() {
		if (aboutPanel == null) {
			emailLabel = new JLabel();
			emailLabel.setBounds(new Rectangle(10, 70, 145, 16));
			emailLabel.setText("info@mail.example");
			urlLabel = new JLabel();
			urlLabel.setBounds(new Rectangle(10, 40, 206, 16));
			urlLabel.setText("http://homepage.example/");
			titleLabel = new JLabel();
			titleLabel.setBounds(new Rectangle(10, 10, 216, 16));
			titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
			titleLabel.setText("jGuidaEPG 1.47 - 13/01/2007");
			aboutPanel = new JPanel();
			aboutPanel.setLayout(null);
			aboutPanel.add(titleLabel, null);
			aboutPanel.add(urlLabel, null);
			aboutPanel.add(emailLabel, null);
		}
		return aboutPanel;
	}

	/**
	 * Program entry point
	 * @param args
	   */


	public static final void main(String[] args) {
		new jGuidaEPG();
	}
	/**
	 * This is the default constructor
	 */
	public jGuidaEPG() {
		super();
		initialize();
	}


	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
	 	// channelFilter starts with channelCount '1' entries, so every channel is shown when there
	 	// is no config; loadConfig may replace the list.
	 	channelFilter = new ArrayList();
		for (int i=0; i<channelCount;i++) {
			channelFilter.add("1");
		}
		boolean existConfigFile=new File(configFile).exists(); 
		if (existConfigFile)
			loadConfig(); 
		// The language must be set before the components are built, because the table getters read
		// lang.
		if (new File("./languages/"+language+".lang").exists())
			setLanguage(language);
		else {
			language="default";
			setLanguage(language);
			System.err.println("Language file not found or corrupt, set default.");
		}
		this.setContentPane(getMainPanel());
		this.setEnabled(true);		
		this.setBounds(new Rectangle(200, 200, 860, 500));
		this.setBackground(new Color(232, 232, 232));
		this.setTitle("jGuidaEPG 1.47");
		this.setVisible(true);		
		this.addWindowListener(new MainWindowListener(this));
		// Channels and days are loaded only when the themes file exists; otherwise the info area
		// asks for a guide update.
		if (new File(themesFile).exists()) {
			loadChannels();
			startSummariesTask();
			fillDayCombo();
		}
		else  
			this.showMessage(lang.get(43).toString());
		// Lists ./languages and adds each .lang file name without its extension; the name that
		// occurs in the current language code is selected.
		int selection=0;
		File folder = new File("./languages");
		String files[] = folder.list();
		if (files != null) {
			for (int i=0; i<files.length; i++) {
				String file = files[i];
				if (file.endsWith("lang")) {
					String[] pureName = file.split(".lang");
					if (language.matches("(?i).*"+pureName[0]+".*"))
						selection=languageCombo.getItemCount();
			   		languageCombo.addItem(pureName[0]);
				}
			}
			languageCombo.setSelectedIndex(selection);
		} 
		else
			System.out.println(lang.get(44).toString());
		// When the built-in strings are in use, default is offered at the top of the combo and
		// selected.
		if (language=="default") {
   			languageCombo.insertItemAt("default", 0);
			languageCombo.setSelectedIndex(0);
		}
		// applyLanguage needs every label, table and combo built above.
		applyLanguage();
		boolean existServicesFile = new File("./epgservices.ini").exists();
		if (existServicesFile) {
			BufferedReader br = null;
			try {
				// Each service line 'ref<>name<>detail' is shown as name and detail, and the entry
				// whose reference starts with the configured one is selected.
				String[] serviceFields = defaultService.split("<>");
				serviceRef = serviceFields[0];
				serviceNameLabel.setText(serviceFields[0]);
				br = new BufferedReader(new FileReader("./epgservices.ini"));
				String line = null;
				serviceLines = new ArrayList();
				int selectService=0;
				while ((line = br.readLine()) != null)   {
					if (line.indexOf("<>") > 0) {
						String[] fields = line.split("<>");
						serviceCombo.addItem(fields[1]+"   "+fields[2]);
						serviceLines.add(line);
						if (fields[0].startsWith(serviceRef))
							selectService=serviceCombo.getItemCount()-1;	
					}
				}
				br.close();
				serviceCombo.setSelectedIndex(selectService);
			} catch (Exception e) {
				System.err.println(e.getMessage()+"\n"); 
			} 
		}
		// From here the setup fields show the loaded settings; saveConfig and the network tasks
		// read them back from the fields.
		ipField.setText(boxIp);
		userField.setText(boxUser);
		passwordField.setText(boxPassword);
		portField.setText(String.valueOf(tcpPort));
		startOffsetField.setText(String.valueOf(timerOffStart));
		endOffsetField.setText(String.valueOf(timerOffEnd));
		localOffsetField.setText(String.valueOf(localTimeOff));
		startClock();
		if (!existConfigFile)
			this.showMessage(lang.get(66).toString()+"\n"+lang.get(67).toString());
		// Without a service list the default service becomes the only entry, so serviceCombo and
		// serviceLines still share indexes.
		if (!existServicesFile) {
			serviceRef = defaultServiceRef;
			serviceNameLabel.setText(defaultServiceRef);
			serviceCombo.addItem("SkyItalia\tSKY Assist");
			serviceLines = new ArrayList();
			serviceLines.add(defaultService);
			this.showMessage(lang.get(69).toString());
		}
		// satId always comes from the service chosen above, the configured one or the default.
		satId = serviceRef.split(":")[6];
		if (debug)
			System.out.println("Sat ID:"+satId);

		if (lastSearches != null)
			for (int i=0;i<lastSearches.size();i++) 
				lastSearchCombo.addItem(lastSearches.get(i).toString());
		// The themes section is shown first when data exists.
		if (new File(themesFile).exists())
			loadSection(lang.get(0).toString());
		initialized = true;

	}

	/*
	 * Static accessors through which the helper classes reach the window's components and
	 * methods.
	 */
	static final JTextArea getLogTextArea(jGuidaEPG g) { return g.infoArea; }
	static final JProgressBar getProgressBar(jGuidaEPG g) { return g.progressBar; }
	static final JTextField getUserField(jGuidaEPG g) { return g.userField; }
	static final JTextField getPasswordField(jGuidaEPG g) { return g.passwordField; }
	static final JLabel serviceNameLabel(jGuidaEPG g) { return g.serviceNameLabel; }
	static final JButton searchButton(jGuidaEPG g) { return g.searchButton; }
	static final JTextField searchField(jGuidaEPG g) { return g.searchField; }
	static final JLabel resultLabel(jGuidaEPG g) { return g.resultLabel; }
	static final JComboBox searchCombo(jGuidaEPG g) { return g.lastSearchCombo; }
	static final JLabel clockLabel(jGuidaEPG g) { return g.clockLabel; }
	static final JPanel mainPanel(jGuidaEPG g) { return g.mainPanel; }
	static final JScrollPane getEpgScroll(jGuidaEPG g) { return g.themesScroll; }
	static final JTable getEpgTable(jGuidaEPG g) { return g.themesTable; }
	static final JScrollPane getTitleScroll(jGuidaEPG g) { return g.eventScroll; }
	static final JTable getTitleTable(jGuidaEPG g) { return g.eventTable; }
	static final JComboBox sectionCombo(jGuidaEPG g) { return g.sectionCombo; }
	static final JButton getCloseButton(jGuidaEPG g) { return g.exitButton; }
	static final JButton saveTimerButton(jGuidaEPG g) { return g.saveTimerButton; }
	static final JTabbedPane getMainTabs(jGuidaEPG g) { return g.tabbedPane; }
	static final JComboBox filterCombo(jGuidaEPG g) { return g.filterCombo; }
	static final JComboBox hourCombo(jGuidaEPG g) { return g.hourCombo; }
	static final JComboBox dayCombo(jGuidaEPG g) { return g.dayCombo; }
	static final JTable getTimerTable(jGuidaEPG g) { return g.timerTable; }
	static final DefaultTableModel getTimerModel(jGuidaEPG g) { return g.timerModel; }
	static final JFrame repeatFrame(jGuidaEPG g) { return g.getRepeatFrame(); }
	static final JCheckBox mondayBox(jGuidaEPG g) { return g.monCheck; }
	static final JCheckBox tuesdayBox(jGuidaEPG g) { return g.tueCheck; }
	static final JCheckBox wednesdayBox(jGuidaEPG g) { return g.wedCheck; }
	static final JCheckBox thursdayBox(jGuidaEPG g) { return g.thuCheck; }
	static final JCheckBox fridayBox(jGuidaEPG g) { return g.friCheck; }
	static final JCheckBox saturdayBox(jGuidaEPG g) { return g.satCheck; }
	static final JCheckBox sundayBox(jGuidaEPG g) { return g.sunCheck; }
	static final JFrame overlapFrame(jGuidaEPG g) { return g.overlapFrame; }
	static final JFrame channelFilterFrame(jGuidaEPG g) { return g.getChannelFilterFrame(); }
	static final JTable channelTable(jGuidaEPG g) { return g.channelTable; }
	static final DefaultTableModel checkModel(jGuidaEPG g) { return g.channelModel; }
	static final JComboBox languageCombo(jGuidaEPG g) { return g.languageCombo; }
	static final JButton updateEpgButton(jGuidaEPG g) { return g.updateEpgButton; }
	static final JButton channelFilterOkButton(jGuidaEPG g) { return g.channelFilterOkButton; }
	static final JButton overlapCancelButton(jGuidaEPG g) { return g.overlapCancelButton; }
	static final JButton overlapAddButton(jGuidaEPG g) { return g.overlapAddButton; }
	static final JButton repeatOkButton(jGuidaEPG g) { return g.repeatOkButton; }

	/**
	 * Static entry points for the helper classes; each start method here launches a task and
	 * replaces activeTask.
	 */
	static final void refresh(jGuidaEPG g) { g.startUpdateEpgTask(); }
	static final void doSearch(jGuidaEPG g) { g.startSearchTask(); }
	static final void saveTimer(jGuidaEPG g) { g.startSaveTimerTask(); }
	static final void showEvents(jGuidaEPG g, int row) { g.showEvents(row); }
	static final void showEventDescription(jGuidaEPG g, Object key, int row) { g.showEventDescription(key, row); }
	static final void addEventToTimer(jGuidaEPG g, int row) { g.addEventToTimer(row); }
	static final void loadSection(jGuidaEPG g, String name) { g.loadSection(name); }
	static final void startEpgLog(jGuidaEPG g, String host, int port) { g.startLogClient(host, port); }
	static final void loadTimerTab(jGuidaEPG g) { g.startLoadTimerTask(); }
	static final void addTimerRow(jGuidaEPG g, Object[] row, String key) { g.addTimerRow(row, key); }
	static final void loadChannelFilter(jGuidaEPG g) { g.loadChannelFilter(); }
	static final void selectService(jGuidaEPG g) { g.selectService(); }
	static final void setLanguage(jGuidaEPG g, String name) { g.setLanguage(name); }
	static final void applyLanguage(jGuidaEPG g) { g.applyLanguage(); }
	static final void saveConfig(jGuidaEPG g) { g.saveConfig(); }
	static final void toggleRunning(jGuidaEPG g) { g.toggleRunning(); }

}
