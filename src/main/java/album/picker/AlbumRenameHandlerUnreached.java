// The detail screens' branches of AlbumRenameHandler.renameAlbum (variants 1, 2 and the default).
// Nothing in the app constructs an AlbumRenameHandler for them: the detail fragments rename through
// their own renameItem, and the old detail fragment these cases name is not in the tree, so they
// are kept here, out of the build (see README).

import detail.CameraDetailFragment;

            /**
             * Variant 1: owner is a CameraDetailFragment and albumItem a MediaItem, so the rename
             * targets that one item, named s at path p.
             */
            case 1: {
                m0_2.i(s, "newName");
                m0_2.i(p, "newPath");
                CameraDetailFragment fragment = (CameraDetailFragment)owner;
                MediaItem mediaItem = (MediaItem)albumItem;
                ArrayList mediaList = CollectionsKt.arrayListOf(new MediaItem[]{mediaItem});
                // When MediaStore requests are required, the rename is not done here: the new name
                // and path are kept on the fragment, and write access to the one-item list is
                // asked for with request code 3.
                if (MediaType.requiresMediaStoreRequest()) {
                    fragment.newItemName = s;
                    fragment.newItemPath = p;
                    MediaHelper.requestWriteMediaFiles(fragment, mediaList, 3);
                } else {
                    // Otherwise the fragment's FileRepository renames the item directly and
                    // reports to the fragment's itemCallback.
                    FileRepository fileRepository = (FileRepository)fragment.viewModel.getValue();
                    fileRepository.rename(mediaItem, s, p, fragment.itemCallback);
                }
                // Each variant returns, so no later case runs after it.
                return;
            }
            /**
             * Variant 2 takes the same two paths for the CameraDetailFragment of
             * app.gallery.detail, and a direct rename reports to its itemWidthChangeListener.
             */
            case 2: {
                m0_2.i(s, "newName");
                m0_2.i(p, "newPath");
                app.gallery.detail.CameraDetailFragment fragment = (app.gallery.detail.CameraDetailFragment)owner;
                MediaItem mediaItem = (MediaItem)albumItem;
                ArrayList mediaList = CollectionsKt.arrayListOf(new MediaItem[]{mediaItem});
                if (MediaType.requiresMediaStoreRequest()) {
                    fragment.newItemName = s;
                    fragment.newItemPath = p;
                    MediaHelper.requestWriteMediaFiles(fragment, mediaList, 3);
                } else {
                    FileRepository fileRepository = (FileRepository)fragment.viewModel.getValue();
                    fileRepository.rename(mediaItem, s, p, fragment.itemWidthChangeListener);
                }
                return;
            }
            /**
             * Any other variant treats owner as a CutoutDetailFragment; its repository comes from
             * getViewModel, and a direct rename reports to importCallback.
             */
            default: {
                m0_2.i(s, "newName");
                m0_2.i(p, "newPath");
                CutoutDetailFragment fragment = (CutoutDetailFragment)owner;
                MediaItem mediaItem = (MediaItem)albumItem;
                ArrayList mediaList = CollectionsKt.arrayListOf(new MediaItem[]{mediaItem});
                if (MediaType.requiresMediaStoreRequest()) {
                    fragment.newItemName = s;
                    fragment.newItemPath = p;
                    MediaHelper.requestWriteMediaFiles(fragment, mediaList, 3);
                } else {
                    FileRepository fileRepository = fragment.getViewModel();
                    fileRepository.rename(mediaItem, s, p, fragment.importCallback);
                }
                return;
            }
