/*
 * On completion of a valueless future, posts a task to the owning manager's thread pool that logs
 * the tracker and closes the tracker's service.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;

class DRMAgentServiceManager$1
  implements FutureWaitHandler<Void>
{
  final DRMAgentServiceManager outer;
  final DRMAgentServiceStateTracker tracker;
  
  DRMAgentServiceManager$1(DRMAgentServiceManager outer, DRMAgentServiceStateTracker tracker)
  {
    this.outer = outer;
    this.tracker = tracker;
  }
  
  @Override
  public void complete(Void result)
  {
    this.outer.threadPool.post(new DRMAgentServiceManager$1$1(this));
  }
}
