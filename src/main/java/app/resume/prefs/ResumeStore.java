/*
 * Operations offered by a resume store: write, read, count and compact entries by key.
 */
package app.resume.prefs;

import S3.V_2;

public interface ResumeStore {
    void update(String key, int serial);

    V_2<Object> fetch(String key);

    void compact2();

    int count(String key);
}
