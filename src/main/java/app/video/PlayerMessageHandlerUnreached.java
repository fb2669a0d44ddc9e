// The default branch of app.video.PlayerMessageHandler.handleMessage: a library's message
// handler (message 134) that the shrinker merged in. PlayerController makes only kinds 0 and 1 and
// GeocodeTask is not in the tree, so it is kept here, out of the build, unchanged.

import app.geocode.GeocodeTask;

            default: {
                GeocodeTask task = (GeocodeTask) this.$listener;
                boolean active = GeocodeTask.active;
                // Message 134 triggers dispatch only while GeocodeTask.active is false; every
                // message on this path is reported handled.
                if (message.what == 134 && !GeocodeTask.active) {
                    task.delegate.dispatch();
                }
                return true;
            }
