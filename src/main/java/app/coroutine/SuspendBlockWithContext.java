/*
 * Same two-step state machine as SuspendBlock, but the base class is built with an explicit
 * CoroutineContext. The block therefore runs under the context the caller supplies rather than one
 * taken from the completion. Label 0 invokes the block with this object as its continuation. Label
 * 1 returns the resumed value, and any later call throws.
 */
package app.coroutine;

import continuation.Continuation2;
import continuation.CoroutineContext;

import continuationbase.ContextContinuation;

import functions.CoroutineBlock;

import app.measurement.ContextCheck;
import measurement.NullChecks;

public final class SuspendBlockWithContext extends ContextContinuation {
   public final CoroutineBlock block;
   public int label;
   public final Object receiver;

   public SuspendBlockWithContext(Continuation2 completion, CoroutineContext context, CoroutineBlock block, Object receiver) {
      super(completion, context);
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
         // Setting label 1 first means a resume that happens during block.invoke is treated as the
         // completion step.
         this.label = 1;
         ContextCheck.checkResult(result);
         CoroutineBlock block = this.block;
         NullChecks.checkNotNull(block);
         // The block receives this object as its continuation, so it resumes here with the
         // caller's context.
         result = block.invoke(this.receiver, this);
      }
      return result;
   }
}
