package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.player.v4.manager.agent.DRMAgentServiceRequest;

class PlaybackManager$DRMAgentServiceManagerListenerImpl$5 implements Runnable {
   private static long cipherKey = -4653735746668214594L;
   private static char[] cipherTable = {};
   final PlaybackManager.DRMAgentServiceManagerListenerImpl outer;
   final DRMAgentServiceRequest request;
   final PlaybackManager manager;
   final VSTBErrorInfo errorInfo;

   PlaybackManager$DRMAgentServiceManagerListenerImpl$5(PlaybackManager.DRMAgentServiceManagerListenerImpl impl, DRMAgentServiceRequest request, PlaybackManager manager, VSTBErrorInfo errorInfo) {
      this.outer = impl;
      this.request = request;
      this.manager = manager;
      this.errorInfo = errorInfo;
   }

   @Override
   public void run() {
      PlaybackManagerPlayerAgentAssociator associator = PlaybackManager.DRMAgentServiceManagerListenerImpl.asAssociator(this.request);
      associator.setDRMAgentAssociationRequested(false);
      associator.setDRMAgentService(null);
      CoreManager.aLog().d(decodeText(46, '\uafac', 0).intern() + associator);
      if(associator.getPlayerInterface() != null) {
         CoreManager.aLog().e(decodeText(39, '\u0000', 46).intern() + associator + decodeText(64, '\ub1ea', 85).intern());
      }

      boolean reportError;
      if(!PlaybackManager.notifyInitializationError(associator, this.errorInfo)) {
         reportError = true;
      } else {
         reportError = false;
      }

      if(reportError) {
         this.manager.shutdownAssociator(associator, this.errorInfo);
      }

   }

   // Decodes an embedded string constant by XOR-ing table entries with a position-dependent key and a mask.
   private static String decodeText(int size, char mask, int i) {
      char[] chars = new char[size];
      int j = 0;

      while(j < size) {
         chars[j] = (char)((short)((int)(mask ^ cipherTable[i + j] ^ (int)(cipherKey * (long)j)) & '\uffff'));
         ++j;
      }

      String s = new String(chars);
      return s;
   }
}
