/*
 * Runs one CoroutineBlock on a stored receiver as a small state machine. The first invokeSuspend
 * call starts the block and passes this object in as the block's continuation. If the block
 * suspends, its later resume comes back here at label 1 and that value is returned as the final
 * result. A third call throws, so each instance runs the block once.
 */
package app.coroutine;

import continuation.Continuation2;

import continuationbase.RestrictedContinuation;

import functions.CoroutineBlock;

import app.measurement.ContextCheck;
import measurement.NullChecks;

public final class SuspendBlock extends RestrictedContinuation {
   public final CoroutineBlock block;
   public int label;
   public final Object receiver;

   public SuspendBlock(Object receiver, Continuation2 completion, CoroutineBlock block) {
      super(completion);
      this.block = block;
      this.receiver = receiver;
   }

   // Label 0 starts the block; label 1 is the resume after the block suspended.
   @Override
   public final Object invokeSuspend(Object result) {
      int state = this.label;
      if (state != 0) {
         if (state == 1) {
            this.label = 2;
            ContextCheck.checkResult(result);
         } else {
            throw new IllegalStateException("This coroutine had already completed");
         }
      } else {
         // The label is advanced before the block runs, so a resume triggered from inside the
         // block already takes the label-1 branch.
         this.label = 1;
         ContextCheck.checkResult(result);
         CoroutineBlock block = this.block;
         NullChecks.checkNotNull(block);
         // Passing this as the continuation routes the block's eventual resume back into
         // invokeSuspend. The value returned here may be the suspended marker.
         result = block.invoke(this.receiver, this);
      }
      return result;
   }
}
