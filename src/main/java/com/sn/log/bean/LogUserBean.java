/*
 * Per-thread logging profile: the application name and user shape the sift path, and the levels
 * feed the level filter.
 */
package com.sn.log.bean;

import ch.qos.logback.classic.Level;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LogUserBean {
    String appName;
    String user;
    List<Level> levels;
}
