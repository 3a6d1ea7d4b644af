/*
 * Accepts or rejects events by checking their level against the level list in the current thread's
 * user bean, optionally narrowed to one configured level.
 */
package com.sn.log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.AbstractMatcherFilter;
import ch.qos.logback.core.spi.FilterReply;

import com.sn.log.holder.LogUserHolder;

import java.util.List;

import lombok.Data;

@Data
public class CustomLevelFilter extends AbstractMatcherFilter<ILoggingEvent> {

    Level level;

    @Override
    public FilterReply decide(ILoggingEvent event) {
        // Before start, or with no bean on the thread, it returns NEUTRAL so later filters decide.
        if (!isStarted() || LogUserHolder.getUser() == null) {
            return FilterReply.NEUTRAL;
        }
        List<Level> levels  = LogUserHolder.getUser().getLevels();
        if (level != null){
            // A match needs the event level to equal the configured level and appear in the list;
            // with level WARN and list [INFO, WARN], WARN events match and INFO events do not.
            long count = levels.stream().filter(e -> e == event.getLevel()).filter(e -> e == level).count();
            return count > 0 ? onMatch : onMismatch;
        }
        long count = levels.stream().filter(e -> e == event.getLevel()).count();
        return count > 0 ? onMatch : onMismatch;
    }

    @Override
    public void start() {
        super.start();
    }
}
