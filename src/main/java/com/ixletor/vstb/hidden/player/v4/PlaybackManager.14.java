package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceManagerListener;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {

	private static long cipherSeed = -5624548268485943421L;
	// State of the opaque branch checks
	static int branchState;
	static int branchStep = 1;
	private static char[] cipherTable;
	AudioSessionMonitor audioSessionMonitor;
	private final List<PlaybackControllerTerminationMonitor> terminationMonitors = new ArrayList<>();

	/**
	 * Listens to notifications from the DRM agent service manager and relays them to the playback manager
	 * on its serial thread pool.
	 */
	static final class DRMAgentServiceManagerListenerImpl implements DRMAgentServiceManagerListener {

		// State of the opaque branch checks
		static int listenerBranchStep = 1;
		static int listenerBranchState;
		private static int[] stringKey = {};

		private final WeakReference<PlaybackManager> managerReference;

		DRMAgentServiceManagerListenerImpl(PlaybackManager manager) {
			managerReference = new WeakReference<>(manager);
		}

		@Override
		public final void onDrmAgentDisassociated(final DRMAgentServiceRequest request, final VSTBErrorInfo info) {
			int step = listenerBranchState + 83;
			listenerBranchStep = step % 128;
			int parity = step % 2;
			PlaybackManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				int nextStep = listenerBranchState + 39;
				listenerBranchStep = nextStep % 128;
				int nextParity = nextStep % 2;
				return;
			}
			PlaybackManager.getSerialThreadPool(manager).post(new Runnable() {

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					if (associator != null) {
						PlaybackManager.handleAgentDisassociated(associator, info);
					}
				}
			});
			int tailStep = listenerBranchState + 99;
			listenerBranchStep = tailStep % 128;
			if ((tailStep % 2 == 0 ? 0 : 1) != 0) {
				return;
			}
			int trap = 57 / 0;
		}

		@Override
		public final void onDrmAgentReloadRequired(final DRMAgentServiceRequest request) {
			int step = listenerBranchStep + 35;
			listenerBranchState = step % 128;
			PlaybackManager manager;
			resolved: {
				if ((step % 2 != 0 ? 1 : 49) != 49) {
					manager = managerReference.get();
					int length = ((Object[]) null).length;
					if (manager != null) {
						break resolved;
					}
				} else {
					manager = managerReference.get();
					if (manager != null) {
						break resolved;
					}
				}
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				int nextStep = listenerBranchStep + 65;
				listenerBranchState = nextStep % 128;
				if ((nextStep % 2 != 0 ? 73 : 19) != 73) {
					return;
				}
				int length = ((Object[]) null).length;
				return;
			}
			final PlaybackManager capturedManager = manager;
			PlaybackManager.getSerialThreadPool(manager).post(new Runnable() {

				private static int runBranchState;
				private static int runBranchStep = 1;
				private static int[] runStringKey = {};

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					int trapValue;
					if (associator == null) {
						CoreManager.aLog()
								.w(new StringBuilder()
								.append(PlaybackManagerPlayerAgentAssociator.class.getSimpleName())
								.append(decodeRunString(new int[]{}, 30).intern()).toString());
						int nextStep = runBranchState + 3;
						runBranchStep = nextStep % 128;
						if ((nextStep % 2 == 0 ? 66 : 28) == 28) {
							return;
						}
						trapValue = 89;
					} else {
						if (associator.getControllerHandler() == null) {
							CoreManager.aLog()
									.w(new StringBuilder()
									.append(PlaybackManagerControllerHandler.class.getSimpleName())
									.append(decodeRunString(new int[]{}, 44).intern()).toString());
							return;
						}
						PlaybackManager.handleDrmAgentReload(capturedManager, associator);
						int nextStep = runBranchState + 103;
						runBranchStep = nextStep % 128;
						if ((nextStep % 2 == 0 ? 80 : 75) != 80) {
							return;
						}
						trapValue = 6;
					}
					int trap = trapValue / 0;
				}

				private static String decodeRunString(int[] encoded, int length) {
					int step = runBranchStep + 55;
					runBranchState = step % 128;
					char[] decoded;
					int[] key;
					char[] block;
					int index;
					if (step % 2 != 0) {
						block = new char[4];
						decoded = new char[encoded.length | 1];
						key = runStringKey.clone();
						index = 1;
					} else {
						block = new char[4];
						decoded = new char[encoded.length << 1];
						key = runStringKey.clone();
						index = 0;
					}
					while ((index < encoded.length ? 59 : 91) == 59) {
						int loopStep = runBranchStep + 47;
						runBranchState = loopStep % 128;
						int loopParity = loopStep % 2;
						block[0] = (char) (encoded[index] >> 16);
						block[1] = (char) encoded[index];
						int next = index + 1;
						block[2] = (char) (encoded[next] >> 16);
						block[3] = (char) encoded[next];
						BlockCipher.transform(block, key, false);
						int offset = index << 1;
						decoded[offset] = block[0];
						decoded[offset + 1] = block[1];
						decoded[offset + 2] = block[2];
						decoded[offset + 3] = block[3];
						index += 2;
						int tailStep = runBranchState + 91;
						runBranchStep = tailStep % 128;
						int tailParity = tailStep % 2;
					}
					String result = new String(decoded, 0, length);
					int endStep = runBranchState + 43;
					runBranchStep = endStep % 128;
					if ((endStep % 2 == 0 ? 39 : 38) != 38) {
						int trap = 47 / 0;
					}
					return result;
				}
			});
		}

		@Override
		public final void onDrmAgentLicenseRequested(final DRMAgentServiceRequest request) {
			int step = listenerBranchStep + 87;
			listenerBranchState = step % 128;
			int parity = step % 2;
			PlaybackManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				int nextStep = listenerBranchState + 109;
				listenerBranchStep = nextStep % 128;
				if ((nextStep % 2 != 0 ? 1 : 0) != 0) {
					return;
				}
				int length = ((Object[]) null).length;
				return;
			}
			PlaybackManager.getSerialThreadPool(manager).post(new Runnable() {

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					if (associator != null && associator.getControllerHandler() != null) {
						associator.getControllerHandler().notifyMediaLicenseRequested();
					}
				}
			});
		}

		@Override
		public final void onDrmAgentLicenseRetrieved(final DRMAgentServiceRequest request) {
			int step = listenerBranchStep + 15;
			listenerBranchState = step % 128;
			int parity = step % 2;
			PlaybackManager manager = managerReference.get();
			if (manager == null) {
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				return;
			}
			PlaybackManager.getSerialThreadPool(manager).post(new Runnable() {

				@Override
				public void run() {
					PlaybackManagerPlayerAgentAssociator associator = DRMAgentServiceManagerListenerImpl.asAssociator(request);
					if (associator != null && associator.getControllerHandler() != null) {
						associator.getControllerHandler().notifyMediaLicenseRetrieved();
					}
				}
			});
			int tailStep = listenerBranchStep + 63;
			listenerBranchState = tailStep % 128;
			int tailParity = tailStep % 2;
		}

		@Override
		public final void onShutdown() {
			int step = listenerBranchStep + 75;
			listenerBranchState = step % 128;
			PlaybackManager manager;
			resolved: {
				if ((step % 2 != 0 ? 1 : 0) != 0) {
					manager = managerReference.get();
					((DRMAgentServiceManagerListenerImpl) null).superHashCode();
					if (manager != null) {
						break resolved;
					}
				} else {
					manager = managerReference.get();
					if (manager != null) {
						break resolved;
					}
				}
				CoreManager.aLog()
						.w(new StringBuilder().append(PlaybackManager.class.getSimpleName())
						.append(decodeString(new int[]{}, 8).intern()).toString());
				return;
			}
			final PlaybackManager capturedManager = manager;
			PlaybackManager.getSerialThreadPool(manager).post(new Runnable() {

				private static int shutdownBranchState;
				private static int shutdownBranchStep = 1;
				private static long shutdownCipherSeed = 5748773530797145305L;
				private static char[] shutdownCipherTable = {};

				@Override
				public void run() {
					getServiceManager(DRMAgentServiceManagerListenerImpl.this)
							.setListener(null);
					DRMAgentPluginInterface agentPluginInterface = getServiceManager(DRMAgentServiceManagerListenerImpl.this)
							.getAgentPluginInterface();
					CoreManager.aLog()
							.i(new StringBuilder().append(decodeShutdownString(29, '\0', 0).intern()).append(agentPluginInterface.getId())
							.append(decodeShutdownString(1, '\uf0f3', 29).intern()).append(agentPluginInterface.getVersion())
							.append(decodeShutdownString(25, '\0', 30).intern()).toString());
					PlaybackManager.getListenerModel(capturedManager).onDrmAgentPluginUnregistered(agentPluginInterface);
					int tailStep = shutdownBranchState + 69;
					shutdownBranchStep = tailStep % 128;
					int tailParity = tailStep % 2;
				}

				private static String decodeShutdownString(int length, char mask, int offset) {
					int step = shutdownBranchStep + 35;
					shutdownBranchState = step % 128;
					if (step % 2 != 0) {}
					char[] decoded = new char[length];
					int index = 0;
					while (index < length) {
						int loopStep = shutdownBranchStep + 101;
						shutdownBranchState = loopStep % 128;
						if ((loopStep % 2 != 0 ? 0 : 1) != 1) {
							decoded[index] = (char) (int) ((shutdownCipherTable[offset - index]
									& index % shutdownCipherSeed) - mask);
							index += 36;
							continue;
						}
						decoded[index] = (char) (int) (shutdownCipherTable[offset + index]
								^ index * shutdownCipherSeed ^ mask);
						index++;
					}
					return new String(decoded);
				}
			});
			int tailStep = listenerBranchState + 117;
			listenerBranchStep = tailStep % 128;
			int tailParity = tailStep % 2;
		}

		static PlaybackManagerPlayerAgentAssociator asAssociator(DRMAgentServiceRequest request) {
			int step = listenerBranchState + 73;
			listenerBranchStep = step % 128;
			PlaybackManagerPlayerAgentAssociator associator;
			if ((step % 2 == 0 ? 0 : 24) != 0) {
				associator = (PlaybackManagerPlayerAgentAssociator) request;
			} else {
				associator = (PlaybackManagerPlayerAgentAssociator) request;
				int length = ((Object[]) null).length;
			}
			int nextStep = listenerBranchState + 81;
			listenerBranchStep = nextStep % 128;
			if ((nextStep % 2 == 0 ? 34 : 82) != 34) {
				return associator;
			}
			int length = ((Object[]) null).length;
			return associator;
		}

		private static String decodeString(int[] encoded, int length) {
			int step = listenerBranchStep + 59;
			listenerBranchState = step % 128;
			char[] block;
			int size;
			if ((step % 2 != 0 ? 51 : 89) != 89) {
				block = new char[4];
				size = encoded.length % 1;
			} else {
				block = new char[4];
				size = encoded.length << 1;
			}
			char[] decoded = new char[size];
			int[] key = stringKey.clone();
			int nextStep = listenerBranchStep + 25;
			listenerBranchState = nextStep % 128;
			int nextParity = nextStep % 2;
			for (int index = 0; (index < encoded.length ? 0 : 1) != 1; index += 2) {
				block[0] = (char) (encoded[index] >> 16);
				block[1] = (char) encoded[index];
				int next = index + 1;
				block[2] = (char) (encoded[next] >> 16);
				block[3] = (char) encoded[next];
				BlockCipher.transform(block, key, false);
				int offset = index << 1;
				decoded[offset] = block[0];
				decoded[offset + 1] = block[1];
				decoded[offset + 2] = block[2];
				decoded[offset + 3] = block[3];
			}
			return new String(decoded, 0, length);
		}

		private int superHashCode() {
			return super.hashCode();
		}
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
