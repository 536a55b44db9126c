package com.dalsazo.proprietor.update;

/**
 * <pre>
 *     更新状态
 * </pre>
 */
public class UpdateState {

    /**
     * Process-wide flag that starts false in every new process and is not persisted.
     */
    public static boolean updating = false;

}
