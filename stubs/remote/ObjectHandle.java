// Stand-in for the Play services object wrapper interface.
package remote;

public interface ObjectHandle {
}
