// Branches of AlbumClickHandler.onClick that cannot compile and that nothing reaches: kinds 7, 21
// and 28 (a media grid's action button, a settings page's scroll-to-top and a list popup's close)
// are constructed nowhere in the app and their target classes are not in the tree; the clean
// card's (kind 24) reset signal goes to a request flow and state class the clean view model does
// not have, and nothing reads it. Kept here, out of the build (see README).

import grid.MediaGridFragment;
import popup.ListPopup;
import prefs.PrefsFragment;
import state.CleanState;

            case 7: {
                MediaGridFragment fragment = (MediaGridFragment) this.target;
                fragment.onActionClick();
                return;
            }
            case 21: {
                PrefsFragment fragment = (PrefsFragment) this.target;
                NestedScrollView scrollView = fragment.scrollView;
                if (scrollView != null) {
                    scrollView.scrollTo(0, 0);
                }
                return;
            }
            case 24: {
                    // Emitted first, even when there is no clean item or no context to launch
                    // with.
                    fragment.getViewModel().cleanRequest.emit(new CleanState(null, null, 15));
            }
            case 28: {
                ListPopup popup = (ListPopup) this.target;
                // A null target is tolerated.
                if (popup != null) {
                    popup.close();
                }
                return;
            }
