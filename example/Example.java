/*
 * Shows per-user logging: the first argument sets the log folder, then the same logger writes as
 * one user and again with no user.
 */
import ch.qos.logback.classic.Level;

import com.sn.log.bean.LogUserBean;
import com.sn.log.holder.LogPathHolder;
import com.sn.log.holder.LogUserHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Example {
    public static void main(String[] args) {
        // Set before the first getLogger call, which starts logging configuration.
        LogPathHolder.setPath(args.length > 0 ? args[0] : null);
        Logger logger = LoggerFactory.getLogger(Example.class);

        LogUserHolder.setUser(LogUserBean.builder()
                .appName("shop").user("alice").levels(List.of(Level.INFO, Level.ERROR)).build());
        // Only the INFO and ERROR calls reach alice's file.
        logger.debug("debug from alice");
        logger.info("info from alice");
        logger.warn("warn from alice");
        logger.error("error from alice");

        LogUserHolder.setUser(null);
        logger.info("info with no user");
    }
}
