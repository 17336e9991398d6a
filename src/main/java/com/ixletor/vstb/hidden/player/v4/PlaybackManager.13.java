package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.core.PairCipherUtil;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManager;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.VideoSessionMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {

    private static long decodeSeed = -5624548268485943421L;
    static int callCounter = 0;
    static int accessCounter = 1;
    private static char[] decodeTable;

    AudioSessionMonitor audioSessionMonitor;
    VideoSessionMonitor videoSessionMonitor;

    boolean autoPaused = false;

    private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

    static final class DRMAgentServiceManagerListenerImpl
            implements DRMAgentServiceManagerListener {

        static int decodeIndex = 1;
        static int decodeOffset;
        private static int[] decodeKeys = {};

        private final WeakReference<PlaybackManager> playbackManagerRef;

        private final DRMAgentServiceManager drmAgentServiceManager;

        @Override
        public final void onDrmAgentAssociationFailed(
                final DRMAgentServiceRequest drmAgentServiceRequest, VSTBErrorInfo errorInfo) {
            decodeIndex = (decodeOffset + 93) % 128;
            PlaybackManager playbackManager;
            lookup:
            {
                if (decodeIndex % 2 == 0) {
                    playbackManager = playbackManagerRef.get();
                    int len = ((Object[]) null).length;
                    if (playbackManager != null) {
                        break lookup;
                    }
                } else {
                    playbackManager = playbackManagerRef.get();
                    if (playbackManager != null) {
                        break lookup;
                    }
                }
                CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 8).intern());
                return;
            }

            final DRMAgentServiceRequest drmAgentServiceRequest1 = drmAgentServiceRequest;
            final VSTBErrorInfo errorInfo1 = errorInfo;
            final PlaybackManager playbackManager3 = playbackManager;
            playbackManager.executorService.post(new Runnable() {

                private static short[] shortTable;
                private static int sequenceStep = 1;
                private static int sequenceIndex;
                private static byte[] byteTable = {};
                private static int seedA = -759905983;
                private static int seedB = 2078016633;
                private static int seedC = 92;

                @Override
                public void run() {
                    final PlaybackManagerPlayerAgentAssociator associator =
                            DRMAgentServiceManagerListenerImpl.findPlayerAgentAssociatorFor(
                                    drmAgentServiceRequest1);
                    associator.setDRMAgentAssociationRequested(false);
                    CoreManager.aLog().e(decodeString(-93, (byte) -104, 759906063, (short) -78, -2078016633).intern()
                            + associator
                            + decodeString(-93, (byte) 96, 759906015, (short) 33, -2078016585).intern()
                            + errorInfo1);

                    if (!PlaybackManager.handleDrmAgentAssociationFailedRetry(associator, errorInfo1)) {
                        sequenceStep = (sequenceIndex + 117) % 128;
                        boolean zero1 = (sequenceStep % 2) == 0;
                        playbackManager3.handleDrmAgentWillCloseRetry(associator, errorInfo1);
                        sequenceIndex = (sequenceStep + 39) % 128;
                        if (sequenceIndex % 2 != 0) {}
                    }
                    sequenceStep = (sequenceIndex + 29) % 128;
                    if (sequenceStep % 2 != 0) {
                        return;
                    }
                    int i3 = 25 / 0;
                }

                // Decodes an obfuscated log message.
                private static String decodeString(int i, byte b, int i2, short s, int i3) {
                    StringBuilder append = new StringBuilder();
                    int i4 = i + seedC;
                    int pos = 0;
                    boolean infinityPositiveTest = (boolean) (false | (i4 == -1 ? true : false));
                    if (infinityPositiveTest) {
                        sequenceIndex = (sequenceStep + 27) % 128;
                        boolean zero = (sequenceIndex % 2) == 0;
                        if (byteTable == null) {
                            i4 = (short) (shortTable[seedB + i3] + seedC);
                        } else {
                            sequenceStep = (sequenceIndex + 23) % 128;
                            boolean one = (sequenceStep % 2) == 0;
                            if (one) {
                                i4 = (byte) (byteTable[seedB & i3] * seedC);
                            } else {
                                i4 = (byte) (byteTable[seedB + i3] + seedC);
                            }
                        }
                    }
                    if (i4 > 0) {
                        sequenceIndex = (sequenceStep + 93) % 128;
                        boolean zero = (sequenceIndex % 2) == 0;
                        pos = (i4 + i3) - 2 + seedB + (infinityPositiveTest ? 1 : 0);
                        char c = (char) (i2 + seedA);
                        append.append(c);
                        for (int ii = 1; ii < i4; ii++) {
                            if (byteTable != null) {
                                c += (byte) (byteTable[pos] + s) ^ b;
                            } else {
                                c += (short) (shortTable[pos] + s) ^ b;
                                sequenceIndex = (sequenceStep + 85) % 128;
                                boolean one = (sequenceIndex % 2) == 0;
                            }
                            pos--;
                            append.append(c);
                        }
                    }
                    return append.toString();
                }
            });

            decodeIndex = (decodeOffset + 49) % 128;
            if (decodeIndex % 2 != 0) {
                return;
            }
            int len = ((Object[]) null).length;
        }

        @Override
        public final void onDrmAgentOpened(
                final DRMAgentServiceRequest drmAgentServiceRequest,
                final Object drmAgentPrepareResult) {

            final PlaybackManager playbackManager = playbackManagerRef.get();
            if (!(playbackManager != null)) {
                CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 8).intern());
                decodeIndex = (decodeOffset + 35) % 128;
                if (!((decodeIndex % 2 == 0))) {}
                return;
            }

            playbackManager.executorService.post(new Runnable() {

                private static int sequenceStep = 1;
                private static int sequenceIndex;
                private static char[] keyChars = {};
                private static char keyChar = 5;

                @Override
                public void run() {
                    final PlaybackManagerPlayerAgentAssociator associator =
                            DRMAgentServiceManagerListenerImpl.findPlayerAgentAssociatorFor(
                                    drmAgentServiceRequest);
                    associator.setDRMAgentPreparationRequested(false);
                    CoreManager.aLog().d(decodeString((byte) 81, 36, "").intern() +
                            associator);
                    PlaybackManager.startIfReady(associator);
                    sequenceIndex = (sequenceStep + 21) % 128;
                    if ((sequenceIndex % 2 == 0 ? 1 : 0) != 0) {
                    }
                }

                // Decodes an obfuscated log message, two characters at a time.
                private static String decodeString(byte b, int i, String str) {
                    Object source = str;
                    sequenceIndex = (sequenceStep + 35) % 128;
                    convert:
                    {
                        if (sequenceIndex % 2 != 0) {
                            int length = ((Object[]) null).length;
                            if (str == null) {
                                break convert;
                            }
                        } else if (str == null) {
                            break convert;
                        }
                        sequenceStep = (sequenceIndex + 43) % 128;
                        if (sequenceStep % 2 == 0) {
                            source = str.toCharArray();
                            int l = 70 / 0;
                        } else {
                            source = str.toCharArray();
                        }
                    }
                    char[] str2 = (char[]) source;
                    char[] cArr = keyChars;
                    char c2 = keyChar;
                    char[] cArr2 = new char[i];
                    if (i % 2 != 0) {
                        i--;
                        cArr2[i] = (char) (str2[i] - b);
                    }
                    if (i > 1) {
                        sequenceStep = (sequenceIndex + 93) % 128;
                        boolean zero = (sequenceStep % 2) == 0;
                        for (int i2 = 0; i2 < i; i2 += 2) {
                            char c3 = str2[i2];
                            char c4 = str2[i2 + 1];
                            if (c3 == c4) {
                                sequenceStep = (sequenceIndex + 111) % 128;
                                if (sequenceStep % 2 == 0) {
                                    cArr2[i2] = (char) (c3 / b);
                                    cArr2[i2 >>> 1] = (char) (c4 & b);
                                } else {
                                    cArr2[i2] = (char) (c3 - b);
                                    cArr2[i2 + 1] = (char) (c4 - b);
                                }
                                sequenceStep = (sequenceIndex + 83) % 128;
                                if ((sequenceStep % 2 == 0 ? 1 : 0) != 0) {
                                }
                            } else {
                                int row1 = PairCipherUtil.row(c3, c2);
                                int column1 = PairCipherUtil.column(c3, c2);
                                int row2 = PairCipherUtil.row(c4, c2);
                                int column2 = PairCipherUtil.column(c4, c2);
                                if (column1 == column2) {
                                    int shiftedRow1 = PairCipherUtil.offset(row1, c2);
                                    int shiftedRow2 = PairCipherUtil.offset(row2, c2);
                                    int index1 = PairCipherUtil.cellIndex(shiftedRow1, column1, c2);
                                    int index2 = PairCipherUtil.cellIndex(shiftedRow2, column2, c2);
                                    cArr2[i2] = cArr[index1];
                                    cArr2[i2 + 1] = cArr[index2];
                                } else if (row1 == row2) {
                                    sequenceIndex = (sequenceStep + 5) % 128;
                                    boolean one = (sequenceIndex % 2) == 0;
                                    int shiftedColumn1 = PairCipherUtil.offset(column1, c2);
                                    int shiftedColumn2 = PairCipherUtil.offset(column2, c2);
                                    int index1 = PairCipherUtil.cellIndex(row1, shiftedColumn1, c2);
                                    int index2 = PairCipherUtil.cellIndex(row2, shiftedColumn2, c2);
                                    cArr2[i2] = cArr[index1];
                                    cArr2[i2 + 1] = cArr[index2];
                                } else {
                                    int index1 = PairCipherUtil.cellIndex(row1, column2, c2);
                                    int index2 = PairCipherUtil.cellIndex(row2, column1, c2);
                                    cArr2[i2] = cArr[index1];
                                    cArr2[i2 + 1] = cArr[index2];
                                }
                            }
                        }
                    }
                    return new String(cArr2);
                }
            });
            decodeIndex = (decodeOffset + 89) % 128;
            if (decodeIndex % 2 != 0) {
                return;
            }
            int len = ((Object[]) null).length;
        }

        @Override
        public final void onDrmAgentWillClose(
                DRMAgentServiceRequest drmAgentServiceRequest,
                VSTBErrorInfo errorInfo,
                final FutureWaitHandler<Void> futureWaitHandler) {

            decodeIndex = (decodeOffset + 45) % 128;
            PlaybackManager playbackManager;
            lookup:
            {
                if (decodeIndex % 2 != 0) {
                    playbackManager = playbackManagerRef.get();
                    if (playbackManager != null) {
                        break lookup;
                    }
                } else {
                    playbackManager = playbackManagerRef.get();
                    int len = ((Object[]) null).length;
                    if (playbackManager != null) {
                        break lookup;
                    }
                }
                CoreManager.aLog().w(PlaybackManager.class.getSimpleName() + decodeString(new int[]{}, 8).intern());
                futureWaitHandler.complete(null);
                decodeIndex = (decodeOffset + 45) % 128;
                if (decodeIndex % 2 == 0) {
                    int i = 80 / 0;
                }
                return;
            }

            final DRMAgentServiceRequest drmAgentServiceRequest1 = drmAgentServiceRequest;
            final PlaybackManager playbackManager2 = playbackManager;
            playbackManager.executorService.post(new Runnable() {

                private static int seedA;
                private static long seedB = 8956172784484988589L;
                private static int sequenceIndex;
                private static char keyChar;
                private static int sequenceStep = 1;

                @Override
                public void run() {

                    sequenceStep = (sequenceIndex + 105) % 128;
                    if ((sequenceStep % 2 == 0 ? 1 : 0) != 0) {
                    }
                    final PlaybackManagerPlayerAgentAssociator associator =
                            DRMAgentServiceManagerListenerImpl
                                    .findPlayerAgentAssociatorFor(drmAgentServiceRequest1);

                    if (!(associator.getPlayerInterface() != null)) {
                        CoreManager.aLog().w(decodeString((char) 7350, "",
                                "", 0,
                                "").intern() +
                                associator);
                        futureWaitHandler.complete(null);
                        sequenceIndex = (sequenceStep + 21) % 128;

                        if ((sequenceIndex % 2 == 0 ? 1 : 0) != 0) {
                        }
                        return;
                    }
                    CoreManager.aLog().d(decodeString('\u0000', "", "",
                            1990211432, "")
                            .intern() + associator);
                    associator.setDrmAgentShutdownWaitHandler(futureWaitHandler);
                    playbackManager2.handleDrmAgentWillCloseRetry(associator, errorInfo);
                    sequenceIndex = (sequenceStep + 49) % 128;

                    if (sequenceIndex % 2 == 0) {
                        return;
                    }
                    int i6 = 61 / 0;
                }

                // Decodes an obfuscated log message with a rolling key.
                private static String decodeString(char c, String str, String str2, int i,
                        String str3) {
                    sequenceStep = (sequenceIndex + 83) % 128;
                    if ((sequenceStep % 2 == 0 ? 1 : 0) != 0) {
                    }
                    char[] charArray = str3 != null ? str3.toCharArray() : null;
                    char[] cArr = null;
                    if (str2 != null) {
                        sequenceStep = (sequenceIndex + 77) % 128;
                        int parity = sequenceStep % 2;
                        cArr = str2.toCharArray();
                    }
                    char[] cArr2 = (str != null ? str.toCharArray() : null).clone();
                    char[] cArr3 = cArr.clone();
                    cArr2[0] = (char) (c ^ cArr2[0]);
                    cArr3[2] += (char) i;
                    int length = charArray.length;
                    char[] cArr4 = new char[length];
                    int i2 = 0;
                    while (i2 < length) {
                        CharArrayMixer.mix(cArr2, cArr3, i2);
                        cArr4[i2] = (char) (int) (charArray[i2] ^ cArr2[(i2 + 3) % 4] ^ seedB
                                ^ seedA ^ keyChar);
                        i2++;
                        sequenceStep = (sequenceIndex + 59) % 128;
                        int i3 = sequenceStep % 2;
                    }
                    return new String(cArr4);
                }
            });
            decodeIndex = (decodeOffset + 5) % 128;
            if (decodeIndex % 2 != 0) {
                return;
            }
            int i = 18 / 0;
        }

        private DRMAgentServiceManagerListenerImpl(
                final PlaybackManager playbackManager,
                final DRMAgentServiceManager drmAgentServiceManager) {
            playbackManagerRef = new WeakReference<PlaybackManager>(playbackManager);
            this.drmAgentServiceManager = drmAgentServiceManager;
        }

    }

}
