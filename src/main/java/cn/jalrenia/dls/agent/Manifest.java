/*
 * Holds the name of the app's custom push-message permission as a string constant.
 */
package cn.jalrenia.dls.agent;

public final class Manifest {
    public static final class permission {
        /**
         * <p>自定义极光推送权限</p>
         */
        public static final String JPUSH_MESSAGE = "cn.jalrenia.dls.agent.permission.JPUSH_MESSAGE";
    }
}
