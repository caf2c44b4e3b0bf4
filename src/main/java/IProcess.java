/**
 * Turns one trimmed line of lsnodes output into the entry that getNodeNames keeps for it.
 */
public interface IProcess {

    public String execute( String line );
}
