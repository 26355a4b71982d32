/*
 * Connects the abstract UCI engine to a native library that the static initializer loads once.
 * initEngine and sendUciCommand call straight into native code. The native side hands each reply
 * back through jniCallback, which routes it to the single INSTANCE.
 */
package net.zalneza.android.chess_problems.chess.engines;

public final class LREngine extends UCIChessEngine {
    public static final LREngine INSTANCE = new LREngine();

    static {
        System.loadLibrary("lrengine");
    }

    private LREngine() {
    }

    public static final void jniCallback(String response) {
        INSTANCE.handleUciResponse(response);
    }

    private final native void nativeInit();

    private final native void nativeSendUciCommand(String command);

    @Override // net.zalneza.android.chess_problems.chess.engines.UCIChessEngine
    public void initEngine() {
        nativeInit();
    }

    @Override // net.zalneza.android.chess_problems.chess.engines.UCIChessEngine
    public void sendUciCommand(String command) {
        nativeSendUciCommand(command);
    }
}
