/*
 * Wraps the Play in-app review API in RxJava Observables. requestReview builds a FakeReviewManager
 * or a real manager for the SDK's current activity. It then chains requestReviewFlow, which emits
 * one ReviewInfo, into launchReviewFlow, which emits a completion string when the flow ends. A
 * failed request arrives as a FoyoError with code -2 from the failure listener or -1 from an
 * unsuccessful completion.
 */
package review;

import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.model.FoyoError;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import io.reactivex.rxjava3.core.Observable;

public final class InAppReview{

    public ReviewManager reviewManager;
    /**
     * Each call makes a new instance. Nothing is requested until the returned Observable is
     * subscribed.
     */
    public static Observable requestReview(boolean isFakeMode){
        InAppReview inAppReview = new InAppReview();
        if (isFakeMode){
            inAppReview.reviewManager = new FakeReviewManager(FoyoOSSDK.getInstance().getActivity());
        }else{
            inAppReview.reviewManager = ReviewManagerFactory.create(FoyoOSSDK.getInstance().getActivity());
        }
        // flatMap makes the launch wait for the ReviewInfo; if the request fails, the launch never
        // runs.
        return inAppReview.requestReviewFlow().flatMap(reviewInfo -> {
            return inAppReview.launchReviewFlow((ReviewInfo) reviewInfo);
        });
    }

    public final Observable requestReviewFlow(){
        return Observable.create(emitter -> {
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            // On failure both this listener and the completion listener report an error.
            // tryOnError delivers whichever comes first and drops the second without raising it.
            request.addOnFailureListener(exception -> {
                FoyoError error = new FoyoError(exception.getMessage(), -2);
                emitter.tryOnError(error);
            });
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    emitter.onNext(reviewInfo);
                    emitter.onComplete();
                } else {
                    FoyoError error = new FoyoError(task.getException().getMessage(),-1);
                    emitter.tryOnError(error);
                }
            });
        });
    }

    public final Observable launchReviewFlow(ReviewInfo reviewInfo){
        return Observable.create(emitter -> {
            Task<Void> flow = reviewManager.launchReviewFlow(FoyoOSSDK.getInstance().getActivity(), reviewInfo);
            // The task's success is not checked, so the completion string is emitted whether or
            // not a review dialog was shown.
            flow.addOnCompleteListener(task -> {
                emitter.onNext("评价完成");
                emitter.onComplete();
            });
        });
    }
}
