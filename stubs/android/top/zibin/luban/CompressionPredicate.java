/*
 * A small stand-in for Luban's CompressionPredicate, written for this app: false keeps a path as
 * it is.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
