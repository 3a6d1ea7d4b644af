/*
 * Picks a sift key for each logging event from the current thread's user bean and the current
 * date, so each event is routed under an application, date and user path.
 */
package com.sn.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.sift.AbstractDiscriminator;

import com.sn.log.bean.LogUserBean;
import com.sn.log.holder.LogUserHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomDiscriminator extends
        AbstractDiscriminator<ILoggingEvent> {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    public String getDiscriminatingValue(ILoggingEvent event) {
        String date = format.format(new Date());
        // With no bean on the thread, or an empty or literal "null" value, user becomes
        // "anonymous" and app becomes "default".
        LogUserBean logUserBean = LogUserHolder.getUser();
        String user = logUserBean == null ? null : logUserBean.getUser();
        String appName = logUserBean == null ? null : logUserBean.getAppName();
        if (user == null || user.isEmpty() || "null".equals(user)) {
            user = "anonymous";
        }
        if (appName == null || appName.isEmpty() || "null".equals(appName)){
            appName = "default";
        }
        // The date pattern itself holds slashes, so app "shop" and user "ann" give shop, then
        // year, month and day, then ann, as nested path levels.
        return appName+File.separator+date+File.separator+user;
    }

    @Override
    public String getKey() {
        // Name by which a sift appender configuration refers to the value returned above.
        return "custom";
    }
}
