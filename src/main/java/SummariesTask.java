/**
 * Background task: compute loads the summaries, and finish prints the result to standard output
 * only in debug mode, otherwise showing nothing.
 */
final class SummariesTask
  extends AsyncTask
{
	final jGuidaEPG owner;
  
  SummariesTask(jGuidaEPG owner)
  {
	  super(owner);
	  this.owner = owner;
  }
  
  @Override
  public final Object compute()
  {
    return this.owner.loadSummaries();
  }
  
  @Override
  public final void finish()
  {
	  if (this.owner.debug) {
	      System.out.println(getResult().toString());
	    }
  }
}
