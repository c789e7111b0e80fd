/**
 * compute runs runSearch, and finish shows the result's text in the result label.
 */
final class SearchTask
  extends AsyncTask
{
	final jGuidaEPG owner;
  
  SearchTask(jGuidaEPG epg) {
	  super(epg);
	  owner = epg;
  }
  
  @Override
  public final Object compute()
  {
    return this.owner.runSearch();
  }
  
  @Override
  public final void finish()
  {
    jGuidaEPG.resultLabel(this.owner).setText(getResult().toString());
  }
}
