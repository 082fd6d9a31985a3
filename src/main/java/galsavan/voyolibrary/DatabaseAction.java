package galsavan.voyolibrary;

/** A unit of work run against the local database, in turn, by the database's write queue. */
public interface DatabaseAction {
    /**
     * Actions run one at a time, so an action need not lock against the others.
     */
    void execute(VoyoDatabase database);
}
