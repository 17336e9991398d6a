/*
 * Base for tasks that act on a player held through a WeakReference: safeRun hands the player to
 * execute, and any Exception that execute throws becomes an unknown-error PluginPlayerErrorInfo
 * sent back to that player.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.lang.ref.WeakReference;

public abstract class PlayerRunnable<T extends PlayerInterface> extends WeakRunnable<T> {

  public PlayerRunnable(T playerInterface) {
    super(new WeakReference<>(playerInterface));
  }

  public PlayerRunnable(WeakReference<T> reference) {
    super(reference);
  }

  @Override
  protected void safeRun(T instance) {
    try {
      execute(instance);
    } catch (Exception exception) {
      PluginPlayerErrorInfo errorInfo = new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR)
          .setErrorDescription("Failed to execute due to an exception inside Plugin Player")
          .setException(exception)
          .build();
      // Only Exception is caught; an Error thrown by execute still leaves safeRun.
      instance.abortPlaybackWithError(errorInfo);
    }
  }

  public abstract void execute(T instance) throws Exception;
}
