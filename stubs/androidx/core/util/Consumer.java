// Stand-in for androidx.core's Consumer (androidx.core comes only as an AAR that no reachable registry serves).
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
