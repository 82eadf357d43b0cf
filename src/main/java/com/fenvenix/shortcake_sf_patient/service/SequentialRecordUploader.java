/*
 * Uploads locally stored monitoring records one at a time by serving as the ResultCallback of each
 * upload: every result advances index and starts the next record's upload with itself as callback.
 * A result of "0" counts as a failure; any other result is parsed as an int and passed to
 * markRecordUploaded. The first upload must be started by the caller, since index starts at 0 and
 * is incremented before each next record is read.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;

import java.util.List;

class SequentialRecordUploader implements ResultCallback {
    long failCount;
    private final List records;
    private final long total;
    final HealthyMonitorService service;
    long successCount;
    int index;

    SequentialRecordUploader(HealthyMonitorService service, long total, List records) {
        this.service = service;
        this.total = total;
        this.records = records;
        this.successCount = 0L;
        this.failCount = 0L;
        this.index = 0;
    }

    @Override
    public void onResult(String result) {
        if (result.equals("0")) {
            this.failCount++;
        } else {
            this.successCount++;
            this.service.markRecordUploaded(Integer.parseInt(result));
        }
        this.index++;
        // The loop stops when index reaches total, which comes from the constructor rather than
        // records.size(). Monitor type 1 goes to uploadHyperRecord and type 2 to
        // uploadDiabetesRecord. Any other type ends the chain, and later records are not sent.
        if (this.index < this.total) {
            LocalHealthyMonitorRecord singleRecord = (LocalHealthyMonitorRecord) this.records.get(this.index);
            switch (singleRecord.getMonitorType()) {
                case "1":
                    this.service.uploadHyperRecord(String.valueOf(singleRecord.getMonitorId()), true, singleRecord.getMonitorDate(), singleRecord.getMonitorTime(), singleRecord.getBpd(), singleRecord.getBpu(), this);
                    return;
                case "2":
                    this.service.uploadDiabetesRecord(String.valueOf(singleRecord.getMonitorId()), true, singleRecord.getMonitorDate(), singleRecord.getMonitorTime(), singleRecord.getMonitorData(), singleRecord.getRemark(), this);
                    return;
                default:
                    return;
            }
        }
    }
}
