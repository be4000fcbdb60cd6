/*
 * Keeps a six-entry high-score table in memory and in the record store "rms1" as one record of
 * score/name pairs. saveScores sorts the given arrays in place from highest score down, writes
 * each pair as an int then a UTF string, and overwrites record 1 or adds the first record;
 * loadScores reads the pairs back in the same order, so both sides must agree on the array length.
 * The save and load methods open their store, work through the shared static stream fields and
 * close the store in finally; errors are printed and leave the arrays as they were when the error
 * struck.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class HighScoreStore {
    static String[] names = new String[]{"A", "B", "C", "D", "E", "F"};
    static int[] scores = new int[]{0, 0, 0, 0, 0, 0};
    static RecordStore scoreStore;
    static RecordStore levelStore;
    static byte[] recordBytes;
    static ByteArrayInputStream inStream;
    static ByteArrayOutputStream outStream;
    static DataInputStream inData;
    static DataOutputStream outData;

    /**
     * Exchange sort, descending: each position takes the largest remaining score, and names are
     * swapped with their scores so pairs stay together. E.g. scores {5, 9, 7} become {9, 5, 7} and
     * then {9, 7, 5}.
     */
    static final void sortScores(String[] names, int[] scores) {
        for(int first = 0; first < scores.length - 1; ++first) {
            for(int second = first + 1; second < scores.length; ++second) {
                if(scores[first] < scores[second]) {
                    int tempScore = scores[first];
                    scores[first] = scores[second];
                    scores[second] = tempScore;
                    String tempName = names[first];
                    names[first] = names[second];
                    names[second] = tempName;
                }
            }
        }

    }

    static final void saveScores(String[] names, int[] scores) {
        try {
            // Passing true creates the store when it does not exist yet.
            scoreStore = RecordStore.openRecordStore("rms1", true);
            outStream = new ByteArrayOutputStream();
            outData = new DataOutputStream(outStream);
            sortScores(names, scores);

            for(int index = 0; index < names.length; ++index) {
                outData.writeInt(scores[index]);
                outData.writeUTF(names[index]);
            }

            recordBytes = outStream.toByteArray();
            // The first record added to a new store gets ID 1, which is why later saves can
            // overwrite record 1.
            if(scoreStore.getNumRecords() > 0) {
                scoreStore.setRecord(1, recordBytes, 0, recordBytes.length);
            } else {
                scoreStore.addRecord(recordBytes, 0, recordBytes.length);
            }

            outData = null;
            outStream = null;
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        } finally {
            try {
                scoreStore.closeRecordStore();
            } catch (Exception e) {
            }
        }

    }

    static final void loadScores(String[] names, int[] scores) {
        try {
            scoreStore = RecordStore.openRecordStore("rms1", true);
            if(scoreStore.getNumRecords() > 0) {
                recordBytes = scoreStore.getRecord(1);
                inStream = new ByteArrayInputStream(recordBytes);
                inData = new DataInputStream(inStream);

                // A record with fewer pairs than names.length throws partway, leaving the earlier
                // entries loaded and the rest unchanged.
                for(int index = 0; index < names.length; ++index) {
                    scores[index] = inData.readInt();
                    names[index] = inData.readUTF();
                }

                inData = null;
                inStream = null;
            }
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        } finally {
            try {
                scoreStore.closeRecordStore();
            } catch (Exception e) {
            }
        }

    }

    static final void loadLevel() {
        try {
            levelStore = RecordStore.openRecordStore("level1", true);
            if(levelStore.getNumRecords() > 0) {
                recordBytes = levelStore.getRecord(1);
                inStream = new ByteArrayInputStream(recordBytes);
                inData = new DataInputStream(inStream);
                inData.readInt();
                inData = null;
                inStream = null;
            }
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        } finally {
            try {
                levelStore.closeRecordStore();
            } catch (Exception e) {
            }
        }

    }
}
