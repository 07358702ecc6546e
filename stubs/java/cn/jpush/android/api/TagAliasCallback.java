/* Stand-in for JPush (not served): result callback of the alias and tag calls; code 0 is success. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
